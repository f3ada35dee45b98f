/*
 * Fetches the groups of a category for a given location by handing the request unchanged to the
 * repository; no filtering or mapping happens here.
 */
package sd.lemon.food.domain.groups

import commons.UseCase
import rx.Observable
import sd.lemon.food.domain.groups.model.Group

class GetGroupsUseCase(private val repository: GroupsRepository) : UseCase<GetGroupsUseCase.Request, List<Group>> {
    override fun execute(requestValues: Request): Observable<List<Group>> {
        return repository.getGroups(requestValues)
    }

    class Request(val categoryId: String, val latitude: Double, val longitude: Double) : UseCase.RequestValues
}
