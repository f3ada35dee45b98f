/*
 * Chooses where the app config comes from. A valid cache is read first and is kept only if it was
 * saved for the requested app version; otherwise the API is called. API results are stamped with
 * the requested version and saved unless they are the local default. Failures fall back to the
 * default config, except an unauthorized API error.
 */
package app.config.api

import app.config3.AppConfig
import app.config.api.GetAppConfigUseCase.AppConfigRequest
import sd.lemon.domain.exceptions.UnauthorizeException
import io.reactivex.Single

class AppConfigRepositoryManager(
    private val apiRepo: AppConfigDataSource,
    private val cacheRepo: AppConfigCache
) {
    fun getConfig(request: AppConfigRequest): Single<AppConfig> {
        return when (cacheRepo.isCacheValid()) {
            true -> fetchFromCache(request)
            else -> fetchFromApi(request)
        }
    }

    private fun fetchFromCache(request: AppConfigRequest): Single<AppConfig> {
        // A cached config saved for another app version is fetched again from the API.
        return (cacheRepo as AppConfigDataSource)
            .fetchConfig(request)
            .onErrorResumeNext { Single.just(AppConfig.getDefault()) }
            .flatMap {
                // Example: a request for version 42 with a cached config stamped 41 goes to the
                // API.
                when (it.appVersion.localAppVersionCode == request.appVersionCode) {
                    false -> fetchFromApi(request)
                    true -> Single.just(it)
                }
            }
    }

    private fun fetchFromApi(request: AppConfigRequest): Single<AppConfig> {
        return apiRepo
            .fetchConfig(request)
            .onErrorResumeNext {
                // Only an unauthorized error is passed on, as a new UnauthorizeException. Any
                // other error yields the default config.
                if (it is UnauthorizeException) {
                    Single.error(UnauthorizeException())
                } else {
                    Single.just(AppConfig.getDefault())
                }
            }
            .flatMap {
                // Stamping the requested version before saving lets the next cache read for the
                // same version match.
                it.appVersion.localAppVersionCode = request.appVersionCode

                // The local default config is never cached.
                if (it.isDefaultLocalConfig() == false) {
                    cacheRepo.saveConfig(it)
                }

                Single.just(it)
            }
    }

    companion object
}
