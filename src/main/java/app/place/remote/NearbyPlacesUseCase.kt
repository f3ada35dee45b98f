/*
 * Loads comments near a position, a page at a time and optionally filtered by amenity, via
 * PlaceRepository2.getNearbyComments.
 */
package app.place.remote

import app.comment.model.Comment
import com.google.gson.annotations.SerializedName
import commons.UseCase

class NearbyPlacesUseCase(private val repository: PlaceRepository2) : UseCase<NearbyPlacesUseCase.NearbyPlacesRequest, List<Comment>> {

    /**
     * The return type is inferred from getNearbyComments as Observable<List<Comment>>, so changing
     * that signature changes this override.
     */
    override fun execute(requestValues: NearbyPlacesRequest) = repository.getNearbyComments(requestValues)

    /**
     * amenityIds is the only nullable field. pageIndex is serialized under page_number.
     */
    class NearbyPlacesRequest(
        @SerializedName("page_size") val pageSize: Int,
        @SerializedName("page_number") val pageIndex: Int,
        @SerializedName("latitude") val latitude: Double,
        @SerializedName("longitude") val longitude: Double,
        @SerializedName("amenity_id") val amenityIds: List<Int>?
    ) : UseCase.RequestValues
}
