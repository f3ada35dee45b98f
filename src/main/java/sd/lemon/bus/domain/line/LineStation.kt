/*
 * Describes one stop on a bus line as Gson parses it: its order, its Station, and the following
 * stop. nextStationId and nextStation are nullable, so callers must handle a stop with no next
 * station.
 */
package sd.lemon.bus.domain.line

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
data class LineStation(
    @SerializedName("id")
    val id: String,

    @SerializedName("line_id")
    val lineId: String,

    @SerializedName("order")
    val order: Int,

    @SerializedName("station_id")
    val stationId: String,

    @SerializedName("next_station_id")
    val nextStationId: String?,

    @SerializedName("bus_waiting_time_in_minutes")
    val waitingTime: Double,

    @SerializedName("distance_km")
    val distanceKm: Double,

    @SerializedName("estimated_duration")
    val duration: Double,

    @SerializedName("route_ref")
    val routeRef: String,

    @SerializedName("start_point")
    val startPoint: String,

    @SerializedName("end_point")
    val endPoint: String,

    @SerializedName("station")
    val station: Station,

    @SerializedName("next_station")
    val nextStation: Station?,

    @Transient
    var disabled: Boolean = false,
) : Serializable
