/*
 * Passes a text query to PlaceRepository2.searchPlaces and returns its Single list of domain Place
 * values.
 */
package app.place.remote

import rx.Single
import sd.lemon.domain.place.Place
import commons.UseCase.RequestValues

class PlaceSearchSource(private val repository: PlaceRepository2) {

    fun searchPlaces(requestValues: PlaceSearchRequest): Single<List<Place>> {
        return repository.searchPlaces(requestValues)
    }

    /**
     * query is non-null and has no JSON key annotation.
     */
    class PlaceSearchRequest(
            val query: String
    ) : RequestValues
}
