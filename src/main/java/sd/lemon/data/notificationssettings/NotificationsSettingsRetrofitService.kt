/*
 * Retrofit calls for reading and saving notification settings, both on one path: GET emits the
 * settings list, while POST sends the request object as the body and emits Void.
 */
package sd.lemon.data.notificationssettings

import sd.lemon.domain.notificationssettings.UpdateNotificationsUseCase
import sd.lemon.domain.notificationssettings.model.NotificationSetting
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import rx.Single

interface NotificationsSettingsRetrofitService {
  @GET("v1/notifications_settings")
  fun getNotificationsSettings(): Single<List<NotificationSetting>>

  /**
   * @param request Request body
   */
  @POST("v1/notifications_settings")
  fun updateNotificationsSettings(@Body request: UpdateNotificationsUseCase.Request): Single<Void>
}
