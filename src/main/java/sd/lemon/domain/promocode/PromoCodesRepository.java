package sd.lemon.domain.promocode;

import rx.e_2;

/**
 * Single entry point for promo code checks.
 */
public interface PromoCodesRepository {
    e_2<CheckPromoCodeResponse> checkPromoCode(CheckPromoCodeRequest request);
}
