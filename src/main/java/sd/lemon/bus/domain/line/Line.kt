package sd.lemon.bus.domain.line

import androidx.annotation.Keep
import p5.c_2
import java.io.Serializable
import java.math.BigDecimal

@Keep
data class Line(
    @c_2("line_id")
    val lineId: String,

    @c_2("line_code")
    val lineCode: String,

    @c_2("name")
    val name: String,

    @c_2("ticket_fare")
    val fare: BigDecimal,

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

    @c_2("line_stations")
    var lineStations: List<LineStation>,
) : Serializable
