/*
 * Data source contract for checking a promo code against an order.
 */
package sd.lemon.domain.promocode;

import rx.Observable;

public interface PromoCodesRepository {
    Observable<CheckPromoCodeResponse> checkPromoCode(CheckPromoCodeRequest request);
}
