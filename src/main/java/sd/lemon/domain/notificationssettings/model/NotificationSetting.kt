/*
 * Describes one service's notification setting as Gson maps it from JSON; topicName is the only
 * nullable field, and the other three are declared non-null.
 */
package sd.lemon.domain.notificationssettings.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class NotificationSetting(@SerializedName("service_id") var serviceId: String,
                         @SerializedName("service_name") var serviceName: String,
                         @SerializedName("enabled") var enabled: Boolean,
                         @SerializedName("topic_name") var topicName: String?) : Serializable
