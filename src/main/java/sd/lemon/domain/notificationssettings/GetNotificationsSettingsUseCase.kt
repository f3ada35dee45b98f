package sd.lemon.domain.notificationssettings

import usecase.RequestValues

class GetNotificationsSettingsUseCase constructor (private val mRepository: NotificationsSettingsRepository)
{
    fun execute (request: Request) = mRepository.getNotificationsSettings(request)
    /**
     * Request carries no fields; it is forwarded unchanged to the repository.
     */
    class Request : RequestValues
}
