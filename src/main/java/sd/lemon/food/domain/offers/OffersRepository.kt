/*
 * Declares the offer data source that GetOfferByIdUseCase delegates to.
 */
package sd.lemon.food.domain.offers

import rx.Observable
import sd.lemon.food.domain.offers.model.Offer

interface OffersRepository {
    fun getOfferById(request: GetOfferByIdUseCase.Request): Observable<Offer>
}
