package sd.lemon.domain.place

import rx.i_2

/**
 * Each method takes the Request of the use case that calls it.
 */
interface PlaceRepository {

    fun findPlaces(request: FindPlacesUseCase.Request) : i_2<List<Place>>

    fun addFavoriteWithCoordinatesUseCase(request: AddFavoriteWithCoordinatesUseCase.Request) : i_2<Place>

    fun getMyPlaces(request: GetMyPlacesUseCase.Request) : i_2<MyPlace>

    /**
     * Void: no result value is carried back.
     */
    fun addPlaceToFavoritePlaces(request: AddPlaceToFavoriteUseCase.Request) : i_2<Void>

    fun removePlaceFromFavoritePlaces(request: RemovePlaceFromFavoriteUseCase.Request) : i_2<Void>

    fun addPlaceToRecentPlaces(request: AddPlaceToRecentPlacesUseCase.Request) : i_2<Void>

    /**
     * Fetch Google Place details by place id.
     */
    fun getGooglePlaceDetails(request: GetGooglePlaceDetailsUseCase.Request) : i_2<Place>
}
