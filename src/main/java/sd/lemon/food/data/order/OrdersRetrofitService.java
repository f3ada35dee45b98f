/*
 * Declares the order endpoints for Retrofit with each result wrapped in Response, so HTTP error
 * statuses come back as values and OrdersApiImpl decides how to surface them. Create and check
 * post the same OrderRequest body, and cancel and rate return Void bodies.
 */
package sd.lemon.food.data.order;

import java.util.List;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

import sd.lemon.food.domain.order.CancelOrderUseCase;
import sd.lemon.food.domain.order.CancelReason;
import sd.lemon.food.domain.order.CheckOrderResponse;
import sd.lemon.food.domain.order.CurrentOrdersResponse;
import sd.lemon.food.domain.order.Order;
import sd.lemon.food.domain.order.OrderRequest;
import sd.lemon.food.domain.order.RateOrderUseCase;

/**
 * The {@link retrofit2.Retrofit} service interface for the API interaction of {@link Order}
 */
public interface OrdersRetrofitService {

    @POST("v1/orders")
    Observable<Response<Order>> createOrder(@Body OrderRequest request);

    /**
     * Uses PUT rather than POST; the id picks the order in the path and the request object is sent
     * as the body.
     */
    @PUT("v1/orders/cancel/{order_id}")
    Observable<Response<Void>> cancelOrder(@Path("order_id") String orderId, @Body CancelOrderUseCase.Request request);

    @GET("v1/orders/find/{order_id}")
    Observable<Response<Order>> getOrderById(@Path("order_id") String orderId);

    @POST("v1/orders/check")
    Observable<Response<CheckOrderResponse>> checkOrder(@Body OrderRequest request);

    @GET("v1/orders/current")
    Observable<Response<CurrentOrdersResponse>> getCurrentOrders(@Query("category_id") String categoryId);

    /**
     * Query names differ from parameter names: pageIndex is sent as page_number and status as
     * active, and null values are dropped from the URL.
     */
    @GET("v1/orders")
    Observable<Response<List<Order>>> getOrders(@Query("page_size") Integer pageSize,
                                                @Query("page_number") Integer pageIndex,
                                                @Query("active") Boolean status,
                                                @Query("category_id") String categoryId);

    @POST("v1/orders/rating")
    Observable<Response<Void>> rateOrder(@Body RateOrderUseCase.Request request);

    /**
     * Takes no arguments, so the list it returns depends on no order or user input.
     */
    @GET("v1/cancel_reasons")
    Observable<Response<List<CancelReason>>> getCancelReasons();

}
