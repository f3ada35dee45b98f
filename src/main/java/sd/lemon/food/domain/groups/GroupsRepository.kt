/*
 * Declares the data source that both group use cases delegate to, taking each use case's own
 * request type directly.
 */
package sd.lemon.food.domain.groups

import rx.Observable
import sd.lemon.food.domain.groups.model.Group

interface GroupsRepository {
    fun getGroups(requestValues: GetGroupsUseCase.Request): Observable<List<Group>>
    fun getGroupById(requestValues: GetGroupByIdUseCase.Request): Observable<Group>
}
