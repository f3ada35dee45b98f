/*
 * Implements the driver repository over DriversRetrofitService, giving each call the same two-step
 * error handling. First ThrowableObservableFunc1 translates transport failures on the raw
 * Observable of Response. Then flatMap with ResponseObservableFunc1 unwraps the body, or turns an
 * HTTP error status into a domain exception using the shared error converter. Callers therefore
 * receive either the parsed model or one of the domain exceptions.
 */
package sd.lemon.data.driver;

import okhttp3.ResponseBody;

import retrofit2.Converter;

import rx.Observable;

import sd.lemon.data.commons.ResponseObservableFunc1;
import sd.lemon.data.commons.ThrowableObservableFunc1;
import sd.lemon.domain.ApiErrorResponse;
import sd.lemon.domain.driver.DriverDetails;
import sd.lemon.domain.driver.DriverLocation;
import sd.lemon.domain.driver.DriversRepository;
import sd.lemon.domain.driver.GetDriverDetailsUseCase;
import sd.lemon.domain.driver.GetDriverLocationUseCase;
import sd.lemon.domain.driver.GetNearbyDriversUseCase;
import sd.lemon.domain.driver.NearbyDriverResponse;

public class DriversApiImpl implements DriversRepository {

  private static final String TAG = "DriversApiImpl";

  private final DriversRetrofitService mService;
  /**
   * All three methods share this converter, so each reports API errors in the same
   * ApiErrorResponse form.
   */
  private Converter<ResponseBody, ApiErrorResponse> errorConverter;

  public DriversApiImpl(DriversRetrofitService service, Converter<ResponseBody, ApiErrorResponse> errorConverter) {
    this.mService = service;
    this.errorConverter = errorConverter;
  }

  /**
   * Get full details of driver
   *
   * @return {@link DriverDetails}
   */
  @Override
  public Observable<DriverDetails> getDriverDetails(GetDriverDetailsUseCase.Request request) {
    // onErrorResumeNext is placed before flatMap, so it sees only errors from the service call itself
    // and not those raised later in the chain. ResponseObservableFunc1 then handles the HTTP
    // status.
    return mService.getDriverDetails(request.getDriverId())
        .onErrorResumeNext(new ThrowableObservableFunc1<DriverDetails>())
        .flatMap(
            new ResponseObservableFunc1<>(errorConverter)
        );
  }

  /**
   * Get location of driver
   *
   * @return {@link DriverLocation}
   */
  @Override
  public Observable<DriverLocation> getDriverLocation(GetDriverLocationUseCase.Request request) {
    // The driver id goes into the URL path. An HTTP error status such as 404 arrives as a
    // Response, not as an error, so it bypasses ThrowableObservableFunc1 and ends up as
    // ApiException carrying that code.
    return mService.getDriverLocation(request.getDriverId())
            .onErrorResumeNext(new ThrowableObservableFunc1<DriverLocation>())
            .flatMap(
                    new ResponseObservableFunc1<>(errorConverter)
            );
  }

  @Override
  public Observable<NearbyDriverResponse> getNearbyDrivers(GetNearbyDriversUseCase.Request request) {
    // The whole request object is sent as the POST body, whereas the other two calls send only an
    // id.
    return mService.getNearbyDrivers(request)
            .onErrorResumeNext(new ThrowableObservableFunc1<NearbyDriverResponse>())
            .flatMap(
                    new ResponseObservableFunc1<>(errorConverter)
            );
  }
}
