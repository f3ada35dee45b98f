/*
 * Fetches notification settings by passing an empty marker request straight to the repository,
 * which returns a Single.
 */
package sd.lemon.domain.notificationssettings

import commons.UseCase.RequestValues

class GetNotificationsSettingsUseCase constructor (private val mRepository: NotificationsSettingsRepository)
{
    fun execute (request: Request) = mRepository.getNotificationsSettings(request)
    class Request : RequestValues
}
