/*
 * Fetches one group by id for a given location by handing the request unchanged to the repository
 * and returning its Observable.
 */
package sd.lemon.food.domain.groups

import commons.UseCase
import rx.Observable
import sd.lemon.food.domain.groups.model.Group

class GetGroupByIdUseCase(private val repository: GroupsRepository) : UseCase<GetGroupByIdUseCase.Request, Group> {
    override fun execute(requestValues: Request): Observable<Group> {
        return repository.getGroupById(requestValues)
    }

    class Request(val groupId: String, val latitude: Double, val longitude: Double) : UseCase.RequestValues
}
