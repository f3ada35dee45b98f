package sd.lemon.bus.domain.line

import androidx.annotation.Keep
import p5.c_2
import java.io.Serializable

/**
 * Must stay Serializable, or serializing a Line or LineStation holding it fails.
 */
@Keep
data class Station (
    @c_2("station_id")
    val stationId: String,

    @c_2("station_code")
    val stationCode: String,

    @c_2("name")
    val name: String,

    @c_2("latitude")
    val latitude: Double,

    @c_2("longitude")
    val longitude: Double,

    @c_2("display_name")
    val displayName: String
    ): Serializable
