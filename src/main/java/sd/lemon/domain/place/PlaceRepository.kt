/*
 * Lists the operations the place use cases delegate to, one per use case. Each takes that use
 * case's Request and returns an rx Single, and implementations decide where the data comes from.
 */
package sd.lemon.domain.place

import rx.Single

interface PlaceRepository {

    fun findPlaces(request: FindPlacesUseCase.Request) : Single<List<Place>>

    fun addFavoriteWithCoordinatesUseCase(request: AddFavoriteWithCoordinatesUseCase.Request) : Single<Place>

    fun getMyPlaces(request: GetMyPlacesUseCase.Request) : Single<MyPlace>

    /**
     * The add, remove and recent operations return Single<Void>, which signals success or error
     * without a usable value.
     */
    fun addPlaceToFavoritePlaces(request: AddPlaceToFavoriteUseCase.Request) : Single<Void>

    fun removePlaceFromFavoritePlaces(request: RemovePlaceFromFavoriteUseCase.Request) : Single<Void>

    fun addPlaceToRecentPlaces(request: AddPlaceToRecentPlacesUseCase.Request) : Single<Void>

    /**
     * Fetch Google Place details by place id.
     */
    fun getGooglePlaceDetails(request: GetGooglePlaceDetailsUseCase.Request) : Single<Place>
}
