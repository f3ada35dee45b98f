/*
 * Declares the driver endpoints as Retrofit paths that are relative to the configured base URL.
 * Each call returns Observable<Response<T>>, so a non-2xx status arrives as a Response rather than
 * an error, and DriversApiImpl relies on this.
 */
package sd.lemon.data.driver;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

import rx.Observable;

import sd.lemon.domain.driver.DriverDetails;
import sd.lemon.domain.driver.DriverLocation;
import sd.lemon.domain.driver.GetNearbyDriversUseCase;
import sd.lemon.domain.driver.NearbyDriverResponse;

public interface DriversRetrofitService {

  @GET("v1/drivers/details/{driver_id}")
  Observable<Response<DriverDetails>> getDriverDetails(@Path("driver_id")
  String driverId);

  @GET("v1/drivers/location/{driver_id}")
  Observable<Response<DriverLocation>> getDriverLocation(@Path("driver_id")
                                                         String driverId);

  /**
   * The nearby lookup is a POST under v2 with the request serialized as the body, while both GET
   * lookups are under v1 and take the id from the path.
   */
  @POST("v2/drivers/nearby")
  Observable<Response<NearbyDriverResponse>> getNearbyDrivers(@Body
                                                              GetNearbyDriversUseCase.Request request);

}
