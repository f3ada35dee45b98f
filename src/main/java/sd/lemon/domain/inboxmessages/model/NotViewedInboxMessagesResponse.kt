package sd.lemon.domain.inboxmessages.model

import java.io.Serializable
import p5.c_2

/**
 * All three counts are non-nullable Int; total is stored separately, never summed here.
 */
data class NotViewedInboxMessagesResponse (
    @c_2("total")
    val totalInboxCount:Int,
    @c_2("total_notifications")
    val notificationsCount:Int,
    @c_2("total_ads")
    val adsCount:Int
):Serializable
