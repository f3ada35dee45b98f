/*
 * Asks PlaceRepository2 for the amenity list and hands back its Observable as is.
 */
package app.place.remote

import commons.UseCase
import rx.Observable
import sd.lemon.places.domain.model.Amenity

class AmenityListUseCase (private val repository: PlaceRepository2) : UseCase<AmenityListUseCase.AmenityListRequest, List<Amenity>> {

    override fun execute(requestValues: AmenityListRequest): Observable<List<Amenity>> {
        return repository.getAmenities(requestValues)
    }

    /**
     * Has no fields, so every call passes an identical request.
     */
    class AmenityListRequest : UseCase.RequestValues
}
