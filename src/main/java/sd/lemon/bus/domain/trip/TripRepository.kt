package sd.lemon.bus.domain.trip

import io.reactivex.u_2

interface TripRepository {
    /**
     * The request parameter is nullable, so implementations must accept null.
     */
    fun getTrips(request: GetTripsUseCase.Request?): u_2<List<Trip>>
}
