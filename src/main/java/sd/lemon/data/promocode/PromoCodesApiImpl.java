/*
 * Checks a promo code against the server by unpacking the request into two query parameters. The
 * result then runs through the shared error pipeline: onErrorResumeNext with
 * ThrowableObservableFunc1 for transport failures, then a flatMap with a ResponseObservableFunc1
 * that receives the error-body converter.
 */
package sd.lemon.data.promocode;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Response;

import rx.Observable;

import sd.lemon.data.commons.ResponseObservableFunc1;
import sd.lemon.data.commons.ThrowableObservableFunc1;
import sd.lemon.domain.ApiErrorResponse;
import sd.lemon.domain.promocode.CheckPromoCodeRequest;
import sd.lemon.domain.promocode.CheckPromoCodeResponse;
import sd.lemon.domain.promocode.PromoCodesRepository;

public class PromoCodesApiImpl implements PromoCodesRepository {

    private static final String TAG = PromoCodesApiImpl.class.getSimpleName();

    private final PromoCodesRetrofitService mService;

    private Converter<ResponseBody, ApiErrorResponse> errorConverter;

    public PromoCodesApiImpl(PromoCodesRetrofitService service, Converter<ResponseBody, ApiErrorResponse> errorConverter) {
        mService = service;
        this.errorConverter = errorConverter;
    }

    @Override
    public Observable<CheckPromoCodeResponse> checkPromoCode(CheckPromoCodeRequest request) {
        // If either the promo code or the check order id is null, Retrofit leaves that query
        // parameter out of the URL rather than sending an empty value.
        return mService.checkPromoCode(request.getPromoCode(), request.getCheckOrderId()).onErrorResumeNext(new ThrowableObservableFunc1<CheckPromoCodeResponse>()).flatMap(new ResponseObservableFunc1<CheckPromoCodeResponse>(errorConverter));
    }

}
