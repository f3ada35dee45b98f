/*
 * Declares member injection for GroupDetailsActivity within per-activity scope.
 */
package app.di.group

import sd.lemon.app.di.PerActivity
import sd.lemon.food.groups.GroupDetailsActivity

@PerActivity
interface GroupDetailsComponent {
    fun injectGroupDetails(activity: GroupDetailsActivity)
}
