/*
 * Holds one bus stop's identity, names and coordinates, read by Gson from the keys given in
 * @SerializedName.
 */
package sd.lemon.bus.domain.line

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * It must be Serializable because LineStation, which holds Station fields, is serialized as a
 * whole.
 */
@Keep
data class Station (
    @SerializedName("station_id")
    val stationId: String,

    @SerializedName("station_code")
    val stationCode: String,

    @SerializedName("name")
    val name: String,

    @SerializedName("latitude")
    val latitude: Double,

    @SerializedName("longitude")
    val longitude: Double,

    @SerializedName("display_name")
    val displayName: String
    ): Serializable
