/*
 * Declares the GET call for upcoming trips; lineId and date are nullable, and Retrofit leaves a
 * null query parameter out of the URL, while both station orders are always sent.
 */
package sd.lemon.bus.data.trip

import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query
import sd.lemon.bus.domain.trip.Trip

interface TripRetrofitService {

    @GET("v1/trips/upcoming")
    fun trips(@Query("line_id") lineId: String?,
              @Query("scheduled_start_date") date: String?,
              @Query("pickup_trip_station_order") pickupTripStationOrder: Int,
              @Query("dropoff_trip_station_order") dropOffTripStationOrder: Int): Single<Response<List<Trip>>>

}
