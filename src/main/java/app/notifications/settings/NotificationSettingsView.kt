/*
 * Screen-side operations the settings presenter calls: error and timeout messages, the settings
 * dialog, and subscribing or unsubscribing a topic by name.
 */
package app.notifications.settings

import sd.lemon.domain.notificationssettings.model.NotificationSetting

interface NotificationSettingsView {
    fun showErrorResId(resId: Int)

    fun showNotificationDialog(list: List<NotificationSetting>)

    fun showTimeoutMessage()

    fun showErrorMessage(message: String)

    fun subscribeToTopic(topicName: String)

    fun unsubscribeFromTopic(topicName: String)
}
