/*
 * Screen callbacks GroupPresenter drives while loading a food group: progress, the group, its
 * combined list, and errors.
 */
package food.groups

import sd.lemon.food.domain.groups.model.Group

interface GroupView {

    fun showGroup(group: Group)

    fun showGroupItems(items: List<Any>)

    fun hideProgress()

    fun showProgress()

    fun showErrorMessage(message: String?)

    fun showTimeoutMessage()

}
