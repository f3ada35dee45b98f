/*
 * Sends changed notification preferences by wrapping them in a request and forwarding it unchanged
 * to the repository.
 */
package sd.lemon.domain.notificationssettings

import java.io.Serializable
import com.google.gson.annotations.SerializedName
import commons.UseCase.RequestValues

class UpdateNotificationsUseCase constructor (private val mRepository: NotificationsSettingsRepository)
{
    fun execute (request: Request) = mRepository.updateNotificationsSettings(request)

    class Request (val services: List<ServicePreferenceDto>) : RequestValues
    {
        // Each entry serializes as service_id and enabled, the same keys NotificationSetting uses
        // for these fields.
        data class ServicePreferenceDto (@SerializedName("service_id") var serviceId: String,
                                         @SerializedName("enabled") var enabled: Boolean) : Serializable
    }
}
