/*
 * Exposes config loading to callers and passes the request, which carries the app version code,
 * straight to AppConfigRepositoryManager.
 */
package app.config.api

import app.config3.AppConfig
import io.reactivex.Single
import commons.UseCase.RequestValues

class GetAppConfigUseCase(
    private val repositoryManager: AppConfigRepositoryManager
) {
    fun getAppConfig(request: AppConfigRequest): Single<AppConfig> {
        return repositoryManager.getConfig(request)
    }

    class AppConfigRequest(val appVersionCode: Int) : RequestValues
}
