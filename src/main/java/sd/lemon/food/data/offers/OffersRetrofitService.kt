/*
 * Declares the single offer lookup, with the id substituted into the path and the raw Response
 * returned.
 */
package sd.lemon.food.data.offers

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import rx.Observable
import sd.lemon.food.domain.offers.model.Offer

interface OffersRetrofitService {

    @GET("v1/offers/{offer_id}")
    fun getOfferById(@Path("offer_id") offerId: String): Observable<Response<Offer>>

}
