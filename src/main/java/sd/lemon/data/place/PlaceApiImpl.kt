/*
 * Implements the place repository by forwarding each call to the Retrofit place service and
 * returning its RxJava 1 Single as is, with no error rerouting or mapping here. Requests that
 * serve as a body pass whole, while the search and details calls unpack their request into
 * separate query values.
 */
package sd.lemon.data.place

import sd.lemon.domain.place.AddFavoriteWithCoordinatesUseCase
import sd.lemon.domain.place.AddPlaceToFavoriteUseCase
import sd.lemon.domain.place.AddPlaceToRecentPlacesUseCase
import sd.lemon.domain.place.FindPlacesUseCase
import sd.lemon.domain.place.GetGooglePlaceDetailsUseCase
import sd.lemon.domain.place.GetMyPlacesUseCase
import sd.lemon.domain.place.MyPlace
import sd.lemon.domain.place.Place
import sd.lemon.domain.place.PlaceRepository
import sd.lemon.domain.place.RemovePlaceFromFavoriteUseCase
import rx.Single

class PlaceApiImpl(private val service: PlaceRetrofitService) : PlaceRepository {
  override fun addFavoriteWithCoordinatesUseCase(request: AddFavoriteWithCoordinatesUseCase.Request): Single<Place> {
    return service.addFavoriteWithCoordinates(request)
  }

  override fun addPlaceToFavoritePlaces(request: AddPlaceToFavoriteUseCase.Request): Single<Void> {
    return service.addPlaceToFavoritePlaces(request)
  }

  override fun addPlaceToRecentPlaces(request: AddPlaceToRecentPlacesUseCase.Request): Single<Void> {
    return service.addPlaceToRecentPlaces(request)
  }

  override fun findPlaces(request: FindPlacesUseCase.Request): Single<List<Place>> {
    // Only query and sessionId are sent. Both are nullable in the service, and Retrofit leaves out
    // a query parameter whose value is null.
    return service.findPlaces(request.query, request.sessionId)
  }

  override fun getGooglePlaceDetails(request: GetGooglePlaceDetailsUseCase.Request): Single<Place> {
    // The arguments are positional and must keep the service's order: place id, session id,
    // latitude, longitude, display name.
    return service.getGooglePlaceDetails(
      request.placeId,
      request.sessionId,
      request.latitude,
      request.longitude,
      request.displayName
    )
  }

  override fun getMyPlaces(request: GetMyPlacesUseCase.Request): Single<MyPlace> {
    // The request is not read, because the service call takes no parameters.
    return service.getMyPlaces()
  }

  override fun removePlaceFromFavoritePlaces(request: RemovePlaceFromFavoriteUseCase.Request): Single<Void> {
    return service.removePlaceFromFavoritePlaces(request)
  }
}
