/*
 * Holds the unread inbox counts that Gson reads from the JSON keys total, total_notifications and
 * total_ads.
 */
package sd.lemon.domain.inboxmessages.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class NotViewedInboxMessagesResponse (
    @SerializedName("total")
    val totalInboxCount:Int,
    @SerializedName("total_notifications")
    val notificationsCount:Int,
    @SerializedName("total_ads")
    val adsCount:Int
):Serializable
