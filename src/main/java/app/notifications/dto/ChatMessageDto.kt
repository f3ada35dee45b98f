/*
 * Immutable data holder for a chat message carried in a notification. fullName is the only
 * nullable field.
 */
package app.notifications.dto

data class ChatMessageDto(
        val notificationTitle: String,
        val notificationBody: String,
        val messageId: String,
        val messageTypeId: Int,
        val channelId: String,
        val identityId: String,
        val message: String,
        val fullName: String?,
        val viewedCount: Int,
        val receivedCount: Int,
        val sentCount: Int,
        val createdAt: String
)
