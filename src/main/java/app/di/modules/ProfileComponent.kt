/*
 * Dagger component contract that injects scoped dependencies into ProfileActivity.
 */
package app.di.modules

import sd.lemon.app.di.PerActivity
import sd.lemon.user.profile.ProfileActivity

@PerActivity
interface ProfileComponent {
    fun inject(activity: ProfileActivity): ProfileActivity
}
