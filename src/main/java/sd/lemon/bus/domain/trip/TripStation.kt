/*
 * Describes one stop of a trip as read from JSON: its order along the line, its scheduled and
 * updated arrive and start times, its waiting time, and the leg toward the next station, whose id,
 * distance, duration, route and end points may be null.
 */
package sd.lemon.bus.domain.trip

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import sd.lemon.bus.domain.line.Station
import java.io.Serializable

@Keep
data class TripStation(
    @SerializedName("id") val id: Int,
    @SerializedName("line_id") val lineId: String,
    @SerializedName("order") val order: Int,
    @SerializedName("scheduled_arrive_date") val scheduledArriveDate: String,
    @SerializedName("scheduled_start_date") val scheduledStartDate: String,
    @SerializedName("updated_arrive_date") val updatedArriveDate: String,
    @SerializedName("updated_start_date") val updatedStartDate: String,
    @SerializedName("station_id") val stationId: String,
    @SerializedName("next_station_id") val nextStationId: String?,
    @SerializedName("bus_waiting_time_in_minutes") val waitingTime: Double,
    @SerializedName("distance_km") val distanceKm: Double?,
    @SerializedName("estimated_duration") val duration: Double?,
    @SerializedName("route_ref") val routeRef: String?,
    @SerializedName("start_point") val startPoint: String?,
    @SerializedName("end_point") val endPoint: String?,
    @SerializedName("station") val station: Station?,
    @SerializedName("next_station") val nextStation: Station?
) : Serializable
