/*
 * Holds one bus trip read from JSON under the Gson key names, with its fare, seat count,
 * bookability and stations, and is Serializable for Java serialization.
 */
package sd.lemon.bus.domain.trip

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.math.BigDecimal

@Keep
data class Trip(
    @SerializedName("trip_id") val tripId: String,
    @SerializedName("line_id") val lineId: String,
    @SerializedName("trip_code") val tripCode: String,
    @SerializedName("status_id") val statusId: Int,
    @SerializedName("ticket_fare") val ticketFare: BigDecimal,
    @SerializedName("bookable") val bookable: Boolean,
    @SerializedName("available_seats") val availableSeats: Int,
    @SerializedName("scheduled_start_date") val scheduledStartDate: String,
    @SerializedName("trip_stations") val tripStations: List<TripStation>
) : Serializable
