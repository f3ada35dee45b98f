/*
 * Declares the data source that both notification settings use cases delegate to; reads emit a
 * settings list, updates emit Single<Void>.
 */
package sd.lemon.domain.notificationssettings

import sd.lemon.domain.notificationssettings.model.NotificationSetting
import rx.Single

interface NotificationsSettingsRepository
{
    fun getNotificationsSettings(request: GetNotificationsSettingsUseCase.Request): Single<List<NotificationSetting>>
    fun updateNotificationsSettings(request: UpdateNotificationsUseCase.Request): Single<Void>
}
