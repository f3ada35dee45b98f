/*
 * Activity-scoped Dagger component that builds RepliesModule on top of AppComponent and injects
 * RepliesActivity.
 */
package places.di2

import dagger.Component
import sd.lemon.app.di.AppComponent
import sd.lemon.app.di.PerActivity
import sd.lemon.places.placedetails.replies.RepliesActivity

@PerActivity
@Component(dependencies = [AppComponent::class], modules = [RepliesModule::class])
interface RepliesComponent {
    fun inject(activity: RepliesActivity): RepliesActivity
}
