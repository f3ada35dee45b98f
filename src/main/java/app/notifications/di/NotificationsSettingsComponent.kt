/*
 * Dagger component, scoped per activity, that takes bindings from NotificationsSettingsModule and
 * from the app component it depends on, and injects NotificationsSettingsActivity.
 */
package app.notifications.di

import dagger.Component
import sd.lemon.app.di.AppComponent as ApplicationComponent
import sd.lemon.app.di.PerActivity
import sd.lemon.notificationsettings.NotificationsSettingsActivity

@PerActivity
@Component(modules = arrayOf(NotificationsSettingsModule::class), dependencies = [(ApplicationComponent::class)])
interface NotificationsSettingsComponent {
    fun inject(notificationsSettingsActivity: NotificationsSettingsActivity)
}
