/*
 * Plain holder for notification fields. As a regular class, it has no generated equals, hashCode
 * or copy.
 */
package app.notifications.dto

class NotificationDto(val title: String,
                      val body: String,
                      val inboxMessageId: Int,
                      val notificationImageUrl: String?,
                      val serviceId: String?)
