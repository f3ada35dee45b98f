/*
 * Retrofit endpoint that reverse-geocodes a latitude and longitude, emitting the whole HTTP
 * Response, status included, in an RxJava 2 Single.
 */
package sd.lemon.data.map

import app.geocoding.model.ReverseGeocodingResponse
import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface MapRetrofitService {

  @GET("v1/maps/reverse")
  fun reverseGeocoding(@Query("lat") lat: Double, @Query("lng") lng: Double)
    : Single<Response<ReverseGeocodingResponse>>

}
