/*
 * Caches per-service notification settings in preferences and answers whether a service's
 * notifications are enabled. saveSettings wraps the list in SettingsHolder and stores it under one
 * key. settings reads that holder back, and isServiceEnabled searches its list by serviceId.
 */
package app.notifications

import analytics.PreferencesManager
import sd.lemon.domain.notificationssettings.model.NotificationSetting
import java.io.Serializable

class LocalNotificationsManager(private val preferenceUtil: PreferencesManager) {

    companion object {
        private const val INBOX_NOTIFICATIONS_SETTINGS_KEY = "INBOX_NOTIFICATIONS_SETTINGS"
    }


    /**
     * Returns an empty list when the key is absent or when reading or casting the stored object
     * throws.
     */
    val settings: List<NotificationSetting>
        get() {
            if (preferenceUtil.contains(INBOX_NOTIFICATIONS_SETTINGS_KEY)) {
                try {
                    return (preferenceUtil.getObject<SettingsHolder>(INBOX_NOTIFICATIONS_SETTINGS_KEY, SettingsHolder::class.java) as SettingsHolder).settings
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }

            }
            return emptyList()
        }

    fun isServiceEnabled(serviceId: String?): Boolean {
        if (serviceId == null) {
            return false
        }
        // The app's own notifications are always enabled
        if (serviceId == "lemon_app") {
            return true
        }
        // Each call reads the stored list again. A serviceId missing from it yields false, as does
        // an entry whose enabled is false.
        val settings = settings
        val setting = settings.firstOrNull { it.serviceId == serviceId }
        return setting?.enabled ?: return false
    }

    fun saveSettings(settings: List<NotificationSetting>) {
        try {
            // run() executes the store on the calling thread
            Thread { preferenceUtil.putObject(INBOX_NOTIFICATIONS_SETTINGS_KEY, SettingsHolder(settings)) }.run()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

    }

    private class SettingsHolder constructor(val settings: List<NotificationSetting>) : Serializable
}
