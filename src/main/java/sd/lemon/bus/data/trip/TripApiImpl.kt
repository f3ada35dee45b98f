/*
 * Fetches upcoming trips from the Retrofit service, passing the request's line, date and station
 * orders straight into the query, then sending failures through ThrowableSingleFunc1 and responses
 * through ResponseSingleFunc1 with the error converter.
 */
package sd.lemon.bus.data.trip

import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.Converter
import sd.lemon.bus.domain.trip.GetTripsUseCase
import sd.lemon.bus.domain.trip.Trip
import sd.lemon.bus.domain.trip.TripRepository
import sd.lemon.data.commons.ResponseSingleFunc1
import sd.lemon.data.commons.ThrowableSingleFunc1
import sd.lemon.domain.ApiErrorResponse

class TripApiImpl(private val service: TripRetrofitService,private val errorConverter: Converter<ResponseBody, ApiErrorResponse>) : TripRepository {
    override fun getTrips(request: GetTripsUseCase.Request): Single<List<Trip>> {

        // Argument order must match the parameters of trips, since both station orders are Ints
        // and a swap would still compile.
        return service.trips(
                request.lineId,
                request.date,
                request.pickupTripStationOrder,
                request.dropOffTripStationOrder
        ).onErrorResumeNext(ThrowableSingleFunc1()).flatMap(ResponseSingleFunc1(errorConverter))
    }
}
