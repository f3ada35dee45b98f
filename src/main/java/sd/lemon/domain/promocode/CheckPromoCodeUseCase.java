/*
 * Checks a promo code by passing the request to PromoCodesRepository and returning its Observable
 * of the price breakdown unchanged.
 */
package sd.lemon.domain.promocode;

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
