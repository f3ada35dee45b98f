/*
 * Implements the notifications settings repository by handing each call straight to the Retrofit
 * service and returning its RxJava 1 Single unchanged.
 */
package sd.lemon.data.notificationssettings

import sd.lemon.domain.notificationssettings.GetNotificationsSettingsUseCase
import sd.lemon.domain.notificationssettings.NotificationsSettingsRepository
import sd.lemon.domain.notificationssettings.UpdateNotificationsUseCase
import sd.lemon.domain.notificationssettings.model.NotificationSetting
import rx.Single

class NotificationsSettingsImpl(
  private val service: NotificationsSettingsRetrofitService,
) : NotificationsSettingsRepository {
  /**
   * The request is not read, because the service fetch takes no parameters.
   */
  override fun getNotificationsSettings(request: GetNotificationsSettingsUseCase.Request): Single<List<NotificationSetting>> {
    return service.getNotificationsSettings()
  }

  /**
   * The use-case request object itself becomes the POST body.
   */
  override fun updateNotificationsSettings(request: UpdateNotificationsUseCase.Request): Single<Void> {
    return service.updateNotificationsSettings(request)
  }

}
