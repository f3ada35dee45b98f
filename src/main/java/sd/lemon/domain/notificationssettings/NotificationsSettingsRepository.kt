package sd.lemon.domain.notificationssettings

import sd.lemon.domain.notificationssettings.model.NotificationSetting
import rx.i_2

interface NotificationsSettingsRepository
{
    fun getNotificationsSettings(request: GetNotificationsSettingsUseCase.Request): i_2<List<NotificationSetting>>
    // The Void type parameter means a successful update carries no value.
    fun updateNotificationsSettings(request: UpdateNotificationsUseCase.Request): i_2<Void>
}
