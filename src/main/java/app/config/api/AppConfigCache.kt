/*
 * Reports whether a stored app config is valid, and stores a config.
 */
package app.config.api

import app.config3.AppConfig

interface AppConfigCache {
    fun isCacheValid(): Boolean
    fun saveConfig(appConfig: AppConfig)
}
