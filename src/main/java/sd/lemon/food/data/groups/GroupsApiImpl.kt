/*
 * Serves the groups repository from the Retrofit service. Each method copies the request's id and
 * coordinates into the service call, then runs the resulting Observable through the same two-step
 * chain: first failures of the call are mapped, then each Retrofit Response is unwrapped into the
 * domain value, with the error-body converter at hand.
 */
package sd.lemon.food.data.groups

import okhttp3.ResponseBody
import retrofit2.Converter
import rx.Observable
import sd.lemon.data.commons.ResponseObservableFunc1
import sd.lemon.data.commons.ThrowableObservableFunc1
import sd.lemon.domain.ApiErrorResponse
import sd.lemon.food.domain.groups.GetGroupByIdUseCase
import sd.lemon.food.domain.groups.GetGroupsUseCase
import sd.lemon.food.domain.groups.GroupsRepository
import sd.lemon.food.domain.groups.model.Group

class GroupsApiImpl(
    private val service: GroupsRetrofitService,
    private val converter: Converter<ResponseBody, ApiErrorResponse>
) : GroupsRepository {

    override fun getGroupById(requestValues: GetGroupByIdUseCase.Request): Observable<Group> {
        val idValue = requestValues.groupId
        val latitude = requestValues.latitude
        val longitude = requestValues.longitude
        return service
            .getGroupById(idValue, latitude, longitude)
            .onErrorResumeNext(ThrowableObservableFunc1())
            .flatMap(ResponseObservableFunc1(converter))
    }

    override fun getGroups(requestValues: GetGroupsUseCase.Request): Observable<List<Group>> {
        val idValue = requestValues.categoryId
        val latitude = requestValues.latitude
        val longitude = requestValues.longitude
        return service
            .getGroups(idValue, latitude, longitude)
            .onErrorResumeNext(ThrowableObservableFunc1())
            .flatMap(ResponseObservableFunc1(converter))
    }

}
