/*
 * Callbacks through which NotificationsSettingsPresenter drives the screen: loading and save
 * progress, errors as text, timeout or string resource, the settings list, and per-topic
 * subscriptions.
 */
package app.notifications

import sd.lemon.domain.notificationssettings.model.NotificationSetting

interface NotificationsSettingsView {
    fun showLoading()

    fun hideLoading()

    fun showErrorMessage(message: String)


    fun showTimeoutMessage()

    /**
     * message is a string resource id, such as R.string.error_no_internet.
     */
    fun showErrorResource(message: Int)

    fun showSettings(notificationsPreferences: List<NotificationSetting>)

    fun showSaveProgress()

    fun hideSaveProgress()

    fun showSaveSuccess()

    fun unsubscribeFromTopic(topic:String)

    fun subscribeToTopic(topic: String)
}
