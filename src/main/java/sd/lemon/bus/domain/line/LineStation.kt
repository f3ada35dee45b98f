package sd.lemon.bus.domain.line

import androidx.annotation.Keep
import p5.c_2
import java.io.Serializable

@Keep
data class LineStation(
    @c_2("id")
    val id: String,

    @c_2("line_id")
    val lineId: String,

    @c_2("order")
    val order: Int,

    @c_2("station_id")
    val stationId: String,

    @c_2("next_station_id")
    val nextStationId: String?,

    @c_2("bus_waiting_time_in_minutes")
    val waitingTime: Double,

    @c_2("distance_km")
    val distanceKm: Double,

    @c_2("estimated_duration")
    val duration: Double,

    @c_2("route_ref")
    val routeRef: String,

    @c_2("start_point")
    val startPoint: String,

    @c_2("end_point")
    val endPoint: String,

    @c_2("station")
    val station: Station,

    @c_2("next_station")
    val nextStation: Station?,

    @Transient
    var disabled: Boolean = false,
) : Serializable
