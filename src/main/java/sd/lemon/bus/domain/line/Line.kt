/*
 * Holds one bus line as Gson reads it from the JSON keys named in @SerializedName. Its ordered
 * stops are in lineStations, which, unlike the other fields, can be replaced after parsing.
 */
package sd.lemon.bus.domain.line

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.math.BigDecimal

@Keep
data class Line(
    @SerializedName("line_id")
    val lineId: String,

    @SerializedName("line_code")
    val lineCode: String,

    @SerializedName("name")
    val name: String,

    @SerializedName("ticket_fare")
    val fare: BigDecimal,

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

    @SerializedName("line_stations")
    var lineStations: List<LineStation>,
) : Serializable
