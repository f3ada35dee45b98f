package sd.lemon.domain.notificationssettings

import java.io.Serializable
import p5.c_2
import usecase.RequestValues

class UpdateNotificationsUseCase constructor (private val mRepository: NotificationsSettingsRepository)
{
    fun execute (request: Request) = mRepository.updateNotificationsSettings(request)

    /**
     * The list goes to the repository as is; empty lists or duplicate serviceIds are not filtered
     * here.
     */
    class Request (val services: List<ServicePreferenceDto>) : RequestValues
    {
        data class ServicePreferenceDto (@c_2("service_id") var serviceId: String,
                                         @c_2("enabled") var enabled: Boolean) : Serializable
    }
}
