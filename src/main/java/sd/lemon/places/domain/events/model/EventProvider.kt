/*
 * Describes an event's provider, read by Gson from snake_case keys and Serializable for Java
 * object serialization. EventDetailsItem holds one as eventProvider, beside its own nullable
 * providerName.
 */
package sd.lemon.places.domain.events.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class EventProvider(
    @SerializedName("provider_id")
    val providerId: String,
    @SerializedName("full_name_ar")
    val fullNameAr: String,
    @SerializedName("full_name_en")
    val fullNameEn: String,
    @SerializedName("full_name")
    val fullName: String,
    @SerializedName("mobile")
    val mobile: String,
    @SerializedName("email")
    val email: String,
    @SerializedName("created_at")
    val createdAt: String,
    @SerializedName("provider_logo")
    val providerLogo: String
) : Serializable
