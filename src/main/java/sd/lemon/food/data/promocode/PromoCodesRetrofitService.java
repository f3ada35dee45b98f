/*
 * Declares one form-encoded Retrofit POST to v1/promo_codes that sends the promo code and
 * check-order id as the promo_code and order_check_id fields. @FormUrlEncoded is required here,
 * because Retrofit rejects @Field parameters without it.
 */
package sd.lemon.food.data.promocode;

import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

import sd.lemon.food.domain.promocode.CheckPromoCodeResponse;

public interface PromoCodesRetrofitService {
    @POST("v1/promo_codes")
    @FormUrlEncoded
    Observable<Response<CheckPromoCodeResponse>> checkPromoCode(@Field("promo_code") String promoCode,
                                                                @Field("order_check_id") String checkOrderId);
}
