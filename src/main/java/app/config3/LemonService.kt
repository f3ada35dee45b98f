/*
 * Describes one entry of AppConfig.services, read from JSON through Gson. Only enabled is var, so
 * it can be changed after parsing while visible stays fixed. Status, color, message, icon URL and
 * the localized names may be null.
 */
package app.config3

import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class LemonService(
    @SerializedName("service_id")
    val serviceId: String,
    @SerializedName("service_name")
    val serviceName: String,
    @SerializedName("service_name_ar")
    val serviceNameAr: String?,
    @SerializedName("service_name_en")
    val serviceNameEn: String?,
    @SerializedName("visible")
    val visible: Boolean,
    @SerializedName("enabled")
    var enabled: Boolean,
    @SerializedName("status")
    val status: String?,
    @SerializedName("color")
    val color: String?,
    @SerializedName("message")
    val message: String?,
    @SerializedName("icon_url")
    val iconUrl: String?): Serializable
