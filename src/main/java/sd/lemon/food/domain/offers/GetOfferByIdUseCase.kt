/*
 * Fetches a single offer by id by handing the request unchanged to the offers repository and
 * returning its Observable; unlike the group requests, it carries no location.
 */
package sd.lemon.food.domain.offers

import commons.UseCase
import rx.Observable
import sd.lemon.food.domain.offers.model.Offer

class GetOfferByIdUseCase(private val repository: OffersRepository) : UseCase<GetOfferByIdUseCase.Request, Offer> {
    override fun execute(requestValues: Request): Observable<Offer> {
        return repository.getOfferById(requestValues)
    }

    class Request(val offerId: String) : UseCase.RequestValues
}
