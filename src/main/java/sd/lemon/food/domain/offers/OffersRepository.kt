package sd.lemon.food.domain.offers

import rx.e_2
import sd.lemon.food.domain.offers.model.Offer

interface OffersRepository {
    /**
     * Receives the use case's Request object exactly as the use case passes it.
     */
    fun getOfferById(request: GetOfferByIdUseCase.Request): e_2<Offer>
}
