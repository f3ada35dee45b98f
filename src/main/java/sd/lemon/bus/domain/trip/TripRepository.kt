/*
 * Source of trips for the use case, delivered as an RxJava Single.
 */
package sd.lemon.bus.domain.trip

import io.reactivex.Single

interface TripRepository {
    fun getTrips(request: GetTripsUseCase.Request): Single<List<Trip>>
}
