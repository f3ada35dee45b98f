/*
 * Loads an app config asynchronously for a given version request.
 */
package app.config.api

import app.config3.AppConfig
import io.reactivex.Single

interface AppConfigDataSource {
    fun fetchConfig(request: GetAppConfigUseCase.AppConfigRequest): Single<AppConfig>
}
