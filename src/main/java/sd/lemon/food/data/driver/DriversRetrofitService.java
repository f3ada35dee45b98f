/*
 * Declares the three driver endpoints as Retrofit calls whose Observable emits the full Response,
 * so non-2xx statuses arrive as values rather than as errors.
 */
package sd.lemon.food.data.driver;

import java.util.List;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

import rx.Observable;

import sd.lemon.food.domain.driver.DriverDetails;
import sd.lemon.food.domain.driver.DriverLocation;
import sd.lemon.food.domain.driver.GetNearbyDriversUseCase;

/**
 * The {@link retrofit2.Retrofit} service interface for the API interaction of {@link DriverLocation}
 */
public interface DriversRetrofitService {

    /**
     * The whole request object is serialized as the POST body.
     */
    @POST("v1/drivers/nearby")
    Observable<Response<List<DriverLocation>>> getNearbyDrivers(@Body GetNearbyDriversUseCase.Request request);

    /**
     * The order id fills the {order_id} segment, so the lookup is keyed by order.
     */
    @GET("v1/drivers/driver_details/{order_id}")
    Observable<Response<DriverDetails>> getDriverDetails(@Path("order_id") String orderId);

    @GET("v1/drivers/driver_location/{order_id}")
    Observable<Response<DriverLocation>> getDriverLocation(@Path("order_id") String orderId);
}
