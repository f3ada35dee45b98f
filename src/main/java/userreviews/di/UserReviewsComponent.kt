/*
 * Declares the injection entry point for the user reviews activity and returns that activity after
 * injecting it.
 */
package userreviews.di

import sd.lemon.app.di.PerActivity
import sd.lemon.user.profile.userreviews.UserReviewsActivity

@PerActivity
interface UserReviewsComponent {
    fun inject(fragment: UserReviewsActivity): UserReviewsActivity
}
