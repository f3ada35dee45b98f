/*
 * Serves the points repository over HTTP. getMyPoints issues the balances request through the
 * stored Retrofit service. It sends any stream error to ThrowableObservableFunc1 through
 * onErrorResumeNext. It then flatMaps each Response through a ResponseObservableFunc1 built from
 * the error converter. Both the service and the converter are set once in the constructor and
 * reused by every call.
 */
package sd.lemon.food.data.point;

import okhttp3.ResponseBody;

import retrofit2.Converter;

import rx.Observable;

import sd.lemon.data.commons.ResponseObservableFunc1;
import sd.lemon.data.commons.ThrowableObservableFunc1;
import sd.lemon.domain.ApiErrorResponse;
import sd.lemon.food.domain.point.GetMyPointsUseCase;
import sd.lemon.food.domain.point.MyPoints;
import sd.lemon.food.domain.point.PointsRepository;

public class PointsApiImpl implements PointsRepository {
    private static final String TAG = "PointsApiImpl";
    private final PointsRetrofitService mService;
    /**
     * The same converter instance goes into every ResponseObservableFunc1 this class creates.
     */
    private Converter<ResponseBody, ApiErrorResponse> errorConverter;

    public PointsApiImpl(PointsRetrofitService service,
                         Converter<ResponseBody, ApiErrorResponse> errorConverter) {
        this.mService = service;
        this.errorConverter = errorConverter;
    }

    @Override
    public Observable<MyPoints> getMyPoints(GetMyPointsUseCase.Request request) {
        return mService.getMyPoints()
                .onErrorResumeNext(new ThrowableObservableFunc1<>())
                .flatMap(new ResponseObservableFunc1<MyPoints>(errorConverter));
    }
}
