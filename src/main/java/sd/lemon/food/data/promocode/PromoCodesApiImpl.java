/*
 * Checks a promo code over HTTP. checkPromoCode takes the promo code and the check-order id from
 * the request and passes them to the Retrofit service. Any stream error is routed through
 * ThrowableObservableFunc1, and each Response is flatMapped through a ResponseObservableFunc1
 * built from the stored error converter.
 */
package sd.lemon.food.data.promocode;

import okhttp3.ResponseBody;

import retrofit2.Converter;

import rx.Observable;

import sd.lemon.data.commons.ResponseObservableFunc1;
import sd.lemon.data.commons.ThrowableObservableFunc1;
import sd.lemon.domain.ApiErrorResponse;
import sd.lemon.food.domain.promocode.CheckPromoCodeRequest;
import sd.lemon.food.domain.promocode.CheckPromoCodeResponse;
import sd.lemon.food.domain.promocode.PromoCodesRepository;

public class PromoCodesApiImpl implements PromoCodesRepository {
    private static final String TAG = "PromoCodesApiImpl";
    private final PromoCodesRetrofitService mService;
    private Converter<ResponseBody, ApiErrorResponse> errorConverter;

    public PromoCodesApiImpl(PromoCodesRetrofitService service,
                             Converter<ResponseBody, ApiErrorResponse> errorConverter) {
        this.mService = service;
        this.errorConverter = errorConverter;
    }

    @Override
    public Observable<CheckPromoCodeResponse> checkPromoCode(CheckPromoCodeRequest request) {
        // Argument order matters here. The promo code goes first and the check-order id second,
        // matching the promo_code and order_check_id fields. Both are Strings, so a swap would
        // compile yet send each value under the other's name.
        return mService.checkPromoCode(request.getPromoCode(), request.getCheckOrderId())
                .onErrorResumeNext(new ThrowableObservableFunc1<>())
                .flatMap(new ResponseObservableFunc1<CheckPromoCodeResponse>(errorConverter));
    }
}
