/*
 * Single operation that checks a promo code request and emits the priced result.
 */
package sd.lemon.food.domain.promocode;

import rx.Observable;

public interface PromoCodesRepository {
    Observable<CheckPromoCodeResponse> checkPromoCode(CheckPromoCodeRequest request);
}
