package sd.lemon.data.place

import sd.lemon.domain.place.AddFavoriteWithCoordinatesUseCase
import sd.lemon.domain.place.AddPlaceToFavoriteUseCase
import sd.lemon.domain.place.AddPlaceToRecentPlacesUseCase
import sd.lemon.domain.place.MyPlace
import sd.lemon.domain.place.Place
import sd.lemon.domain.place.RemovePlaceFromFavoriteUseCase
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query
import rx.Single

interface PlaceRetrofitService {
  /**
   *
   * Add a favorite place with coordinates
   * @param request Request body
   */
  @POST("v1/places/add_favorite_with_coordinates")
  fun addFavoriteWithCoordinates(@Body request: AddFavoriteWithCoordinatesUseCase.Request): Single<Place>

  /**
   *
   * Add a place to favorite
   * @param request Request body
   */
  @POST("v1/places/favorite_places")
  fun addPlaceToFavoritePlaces(@Body request: AddPlaceToFavoriteUseCase.Request): Single<Void>

  /**
   *
   * Add a place to recent places
   * @param request Request body
   */
  @POST("v1/places/history_places")
  fun addPlaceToRecentPlaces(@Body request: AddPlaceToRecentPlacesUseCase.Request): Single<Void>

  /**
   *
   * Find places
   * @param q Search term
   * @param sessionId Session ID
   */
  @GET("v1/places/search")
  fun findPlaces(@Query("keyword") q: String?, @Query("session_id") sessionId: String?): Single<List<Place>>

  /**
   *
   * Gets the place details
   * @param placeId The place&#39;s identifier from the place search response
   * @param latitude The latitude of the place
   * @param longitude The longitude of the place
   * @param displayName The place&#39;s displayName from the place search response
   */
  @GET("v1/places/google/place_details")
  fun getGooglePlaceDetails(
    @Query("place_id") placeId: String?,
    @Query("session_id") sessionId: String?,
    @Query("latitude") latitude: Double?,
    @Query("longitude") longitude: Double?,
    @Query("display_name") displayName: String?
  ): Single<Place>

  /**
   *
   * Get my places
   */
  @GET("v1/places")
  fun getMyPlaces(): Single<MyPlace>

  /**
   * Remove a favorite place
   *
   * @param request Request body
   */
  @PUT("v1/places/favorite_places/remove")
  fun removePlaceFromFavoritePlaces(@Body request: RemovePlaceFromFavoriteUseCase.Request): Single<Void>
}
