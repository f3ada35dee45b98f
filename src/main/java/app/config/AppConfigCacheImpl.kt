/*
 * Caches one AppConfig in DataPreferenceUtil under two keys: the config itself and the
 * epoch-millisecond time it was saved. It serves the config back as an RxJava Single. saveConfig
 * writes both keys, while isCacheValid reads only the time key and checks its age against a
 * 300-second limit. fetchConfig reads only the config key and ignores both age and request, so
 * validity is a separate check the caller makes.
 */
package app.config

import app.config.api.AppConfigCache
import app.config.api.AppConfigDataSource
import app.config.api.GetAppConfigUseCase
import app.config3.AppConfig
import data.DataPreferenceUtil
import io.reactivex.Single
import io.reactivex.SingleEmitter
import java.util.Calendar
import java.util.concurrent.TimeUnit

class AppConfigCacheImpl(private val preferenceUtil: DataPreferenceUtil) : AppConfigDataSource,
    AppConfigCache {
    private fun readCachedAppConfig(): AppConfig? {
        if (preferenceUtil.contains("APP_CONFIG_VALUES_RESPONSE")) {
            return preferenceUtil.get("APP_CONFIG_VALUES_RESPONSE", AppConfig::class.java) as AppConfig
        }
        return null
    }

    private fun readStoreTimestamp(): Long? {
        if (preferenceUtil.contains("APP_CONFIG_STORE_AT")) {
            return preferenceUtil.get("APP_CONFIG_STORE_AT", Long::class.java) as Long
        }
        return null
    }

    /**
     * Single.create defers the preference read until subscription, so each subscriber gets
     * whatever is stored at that moment; with no stored config it fails with the "response cache
     * is null" error.
     */
    private fun createCachedAppConfigSingle(): Single<AppConfig> {
        return Single.create({ it: SingleEmitter<AppConfig> ->
            with(readCachedAppConfig()) {
                if (this != null) {
                    it.onSuccess(this)
                } else {
                    it.onError(Throwable("response cache is null"))
                }
            }
        })
    }

    override fun saveConfig(appConfig: AppConfig) {
        preferenceUtil.put("APP_CONFIG_VALUES_RESPONSE", appConfig)
        preferenceUtil.put("APP_CONFIG_STORE_AT", System.currentTimeMillis())
    }

    override fun isCacheValid(): Boolean {
        val lastSyncTimeStamp = readStoreTimestamp()
        var isValid = false
        if (lastSyncTimeStamp != null) {
            val currentClockTime = Calendar.getInstance().timeInMillis
            // The difference is truncated to whole seconds: an age of 300,999 ms gives 300 and is
            // still valid, while 301,000 ms gives 301 and is not.
            val secondsFromLastSync = TimeUnit.MILLISECONDS.toSeconds(currentClockTime - lastSyncTimeStamp)
            if (secondsFromLastSync <= cacheExpirySeconds) isValid = true
        }
        return isValid
    }


    override fun fetchConfig(request: GetAppConfigUseCase.AppConfigRequest): Single<AppConfig> {
        return createCachedAppConfigSingle()
    }

    companion object {
        // 5 minutes
        private val cacheExpirySeconds = 300
    }
}
