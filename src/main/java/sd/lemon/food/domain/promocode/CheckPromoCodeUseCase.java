/*
 * Checks a promo code against an order by forwarding the request to the promo code repository and
 * returning its Observable as is, with no work of its own.
 */
package sd.lemon.food.domain.promocode;

import commons.UseCase;

import rx.Observable;

public class CheckPromoCodeUseCase implements UseCase<CheckPromoCodeRequest, CheckPromoCodeResponse> {
    
    private PromoCodesRepository mRepository;
    
    public CheckPromoCodeUseCase(PromoCodesRepository repository) {
        mRepository = repository;
    }
    
    @Override
    public Observable<CheckPromoCodeResponse> execute(CheckPromoCodeRequest request) {
        return mRepository.checkPromoCode(request);
    }
}
