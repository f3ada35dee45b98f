package sd.lemon.domain.notificationssettings.model

import java.io.Serializable
import p5.c_2

/**
 * topicName is nullable, unlike the other fields; check it before use.
 */
data class NotificationSetting(@c_2("service_id") var serviceId: String,
                         @c_2("service_name") var serviceName: String,
                         @c_2("enabled") var enabled: Boolean,
                         @c_2("topic_name") var topicName: String?) : Serializable
