package app.di

import app.lemon.ServicePickerActivity
import sd.lemon.app.di.PerActivity

/**
 * Activity-scoped; fills the notification settings presenter of the home screen.
 */
@PerActivity
interface NotificationsSettingsComponent {
    fun inject(activity: ServicePickerActivity)
}
