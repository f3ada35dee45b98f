package sd.lemon.bus.domain.trip

import io.reactivex.Single

interface TripRepository {
    /**
     * The request parameter is nullable, so implementations must accept null.
     */
    fun getTrips(request: GetTripsUseCase.Request?): Single<List<Trip>>
}
