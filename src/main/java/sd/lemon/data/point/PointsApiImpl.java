/*
 * Implements the points repository on top of PointsRetrofitService, turning each raw Retrofit
 * Response into the domain value. Both methods share one pipeline. A transport error is handed to
 * ThrowableObservableFunc1 through onErrorResumeNext, and each Response is then flat-mapped
 * through a ResponseObservableFunc1 built with the shared error-body converter.
 */
package sd.lemon.data.point;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Response;

import rx.Observable;

import sd.lemon.data.commons.ResponseObservableFunc1;
import sd.lemon.data.commons.ThrowableObservableFunc1;
import sd.lemon.domain.ApiErrorResponse;
import sd.lemon.domain.point.GetBalanceTransactionsUseCase;
import sd.lemon.domain.point.GetMyPointsUseCase;
import sd.lemon.domain.point.MyPoints;
import sd.lemon.domain.point.PointsRepository;
import sd.lemon.domain.point.model.BalanceTransaction;

public class PointsApiImpl implements PointsRepository {

    private static final String TAG = PointsApiImpl.class.getSimpleName();

    private final PointsRetrofitService mService;

    /**
     * Converter from an error response body to ApiErrorResponse, handed to every
     * ResponseObservableFunc1 this class creates.
     */
    private Converter<ResponseBody, ApiErrorResponse> errorConverter;

    public PointsApiImpl(PointsRetrofitService service, Converter<ResponseBody, ApiErrorResponse> errorConverter) {
        mService = service;
        this.errorConverter = errorConverter;
    }

    @Override
    public Observable<List<BalanceTransaction>> getBalanceTransactions(GetBalanceTransactionsUseCase.Request request) {
        // Only the page size and page number are taken from the request. The HTTP call is made
        // when the returned Observable is subscribed, not when this method runs.
        return mService.getBalanceTransactions(request.getPageSize(), request.getPageNumber()).onErrorResumeNext(new ThrowableObservableFunc1<List<BalanceTransaction>>()).flatMap(new ResponseObservableFunc1<List<BalanceTransaction>>(errorConverter));
    }

    @Override
    public Observable<MyPoints> getMyPoints(GetMyPointsUseCase.Request request) {
        return mService.getMyPoints().onErrorResumeNext(new ThrowableObservableFunc1<MyPoints>()).flatMap(new ResponseObservableFunc1<MyPoints>(errorConverter));
    }
}
