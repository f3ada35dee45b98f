package sd.lemon.food.domain.promocode;

import rx.e_2;

/**
 * One call per order id and promo code pair, as held by the request.
 */
public interface PromoCodesRepository {
    e_2<CheckPromoCodeResponse> checkPromoCode(CheckPromoCodeRequest request);
}
