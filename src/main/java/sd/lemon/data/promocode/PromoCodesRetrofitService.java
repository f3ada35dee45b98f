/*
 * Declares the promo-code check as a GET that carries the code and the order check id as query
 * parameters and returns the raw Retrofit Response.
 */
package sd.lemon.data.promocode;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

import sd.lemon.domain.promocode.CheckPromoCodeResponse;

public interface PromoCodesRetrofitService {

    @GET("v1/promo_codes")
    Observable<Response<CheckPromoCodeResponse>> checkPromoCode(@Query("promo_code") String promoCode,
                                                                @Query("order_check_id") String checkOrderId);

}
