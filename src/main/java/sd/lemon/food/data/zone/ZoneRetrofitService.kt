/*
 * Declares the zone endpoints: a GET filtered by category id, and a POST that sends the notify-me
 * request as its body and expects no payload back.
 */
package sd.lemon.food.data.zone

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import rx.Observable
import sd.lemon.food.domain.zones.DeliveryZone
import sd.lemon.food.domain.zones.NotifyMeUseCase

interface ZoneRetrofitService {

    @GET("v1/zones")
    fun getZones(@Query("category_id") categoryId: String): Observable<Response<List<DeliveryZone>>>

    @POST("v1/zones/notifyme")
    fun notifyMe(@Body request: NotifyMeUseCase.Request):
            Observable<Response<Void>>

}
