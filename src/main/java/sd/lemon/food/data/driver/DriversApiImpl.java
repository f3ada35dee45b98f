/*
 * Serves driver details, a driver's location and nearby drivers by calling the Retrofit service
 * and passing each reply through the same two steps. Failures of the call itself are handed to
 * ThrowableObservableFunc1. Each HTTP Response is then flatMapped through ResponseObservableFunc1,
 * which is built with the error-body converter given at construction and turns Response<T> into a
 * stream of T.
 */
package sd.lemon.food.data.driver;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Converter;

import rx.Observable;

import sd.lemon.data.commons.ResponseObservableFunc1;
import sd.lemon.data.commons.ThrowableObservableFunc1;
import sd.lemon.domain.ApiErrorResponse;
import sd.lemon.food.domain.driver.DriverDetails;
import sd.lemon.food.domain.driver.DriverLocation;
import sd.lemon.food.domain.driver.DriversRepository;
import sd.lemon.food.domain.driver.GetDriverDetailsUseCase;
import sd.lemon.food.domain.driver.GetDriverLocationUseCase;
import sd.lemon.food.domain.driver.GetNearbyDriversUseCase;

/**
 * The {@link DriversRepository} implementation which fetches data from the API
 */
public class DriversApiImpl implements DriversRepository {

    private static final String TAG = "DriversApiImpl";

    private final DriversRetrofitService mService;
    /**
     * Converts an error ResponseBody into ApiErrorResponse; all three calls share it, and it is
     * only set in the constructor.
     */
    private Converter<ResponseBody, ApiErrorResponse> errorConverter;

    public DriversApiImpl(DriversRetrofitService service, Converter<ResponseBody, ApiErrorResponse> converter) {
        mService = service;
        errorConverter = converter;
    }

    @Override
    public Observable<DriverDetails> getDriverDetails(GetDriverDetailsUseCase.Request request) {
        // The service emits a Response for any HTTP status, so the flatMap step decides between
        // payload and error. Because onErrorResumeNext sits before flatMap, it sees only errors
        // from the service call, not errors raised by the flatMap step.
        return mService.getDriverDetails(request.getOrderId())
                .onErrorResumeNext(new ThrowableObservableFunc1<>())
                .flatMap(new ResponseObservableFunc1<>(errorConverter));
    }

    @Override
    public Observable<DriverLocation> getDriverLocation(GetDriverLocationUseCase.Request request) {
        return mService.getDriverLocation(request.getOrderId())
                .onErrorResumeNext(new ThrowableObservableFunc1<>())
                .flatMap(new ResponseObservableFunc1<>(errorConverter));
    }

    @Override
    public Observable<List<DriverLocation>> getNearbyDrivers(GetNearbyDriversUseCase.Request request) {
        return mService.getNearbyDrivers(request)
                .onErrorResumeNext(new ThrowableObservableFunc1<>())
                .flatMap(new ResponseObservableFunc1<>(errorConverter));
    }
}
