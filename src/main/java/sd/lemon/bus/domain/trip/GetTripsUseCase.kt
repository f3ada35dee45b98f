/*
 * Wraps trip lookup as a use case whose execute hands the request unchanged to the repository.
 */
package sd.lemon.bus.domain.trip

import io.reactivex.Single

class GetTripsUseCase(private val mRepository: TripRepository) :
    SingleUseCase<GetTripsUseCase.Request, List<Trip>>() {
    override fun execute(request: Request): Single<List<Trip>> = mRepository.getTrips(request)
    /**
     * The line, date, and pickup and drop-off station orders that select the trips.
     */
    class Request(
        val lineId: String, val date: String, val pickupTripStationOrder: Int,
        val dropOffTripStationOrder: Int
    ) : commons.UseCase.RequestValues
}
