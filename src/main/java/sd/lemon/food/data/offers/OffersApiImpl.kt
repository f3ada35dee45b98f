/*
 * Implements the offers repository by calling the offer endpoint with the request's id and
 * unwrapping the reply through the shared chain: failures of the call are mapped first, then each
 * Response is turned into an Offer, with the error converter available.
 */
package sd.lemon.food.data.offers

import okhttp3.ResponseBody
import retrofit2.Converter
import rx.Observable
import sd.lemon.data.commons.ResponseObservableFunc1
import sd.lemon.data.commons.ThrowableObservableFunc1
import sd.lemon.domain.ApiErrorResponse
import sd.lemon.food.domain.offers.GetOfferByIdUseCase
import sd.lemon.food.domain.offers.OffersRepository
import sd.lemon.food.domain.offers.model.Offer

class OffersApiImpl(
    private val service: OffersRetrofitService,
    private val converter: Converter<ResponseBody, ApiErrorResponse>
) : OffersRepository {

    override fun getOfferById(request: GetOfferByIdUseCase.Request): Observable<Offer> {
        val idValue = request.offerId
        return service
            .getOfferById(idValue)
            .onErrorResumeNext(ThrowableObservableFunc1())
            .flatMap(ResponseObservableFunc1(converter))
    }

}
