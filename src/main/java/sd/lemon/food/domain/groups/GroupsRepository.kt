package sd.lemon.food.domain.groups

import rx.e_2
import sd.lemon.food.domain.groups.model.Group

/**
 * Each method takes its use case's Request object whole, not separate parameters.
 */
interface GroupsRepository {
    fun getGroups(requestValues: GetGroupsUseCase.Request): e_2<List<Group>>
    fun getGroupById(requestValues: GetGroupByIdUseCase.Request): e_2<Group>
}
