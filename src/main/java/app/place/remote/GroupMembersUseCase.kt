/*
 * Loads the Place2 members of one group, a page at a time and with an optional position, through
 * PlaceRepository2.getGroupMembers.
 */
package app.place.remote

import app.comment.model.Place2
import com.google.gson.annotations.SerializedName
import commons.UseCase
import rx.Observable

class GroupMembersUseCase (private val repository: PlaceRepository2) : UseCase<GroupMembersUseCase.GroupMembersRequest, List<Place2>> {

    override fun execute(requestValues: GroupMembersRequest): Observable<List<Place2>> {
        return repository.getGroupMembers(requestValues)
    }

    /**
     * groupId and the coordinates have JSON keys, but the page values don't. The coordinates are
     * private, so only reflection-based serializers such as Gson can read them.
     */
    class GroupMembersRequest(
            @SerializedName("group_id") val groupId: Int,
            @SerializedName("latitude") private val latitude: Double?,
            @SerializedName("longitude") private val longitude: Double?,
            val pageIndex: Int?,
            val pageSize: Int?
    ) : UseCase.RequestValues
}
