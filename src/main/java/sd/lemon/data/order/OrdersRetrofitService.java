/*
 * Declares the order endpoints of the REST API as a Retrofit interface: listing, looking up,
 * checking, creating, re-dispatching, cancelling and rating orders. Every method returns an RxJava
 * 1 Observable of a Retrofit Response. An HTTP error status therefore arrives as a Response to
 * inspect rather than as an onError signal, and only transport failures go to onError.
 */
package sd.lemon.data.order;

import java.util.List;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

import sd.lemon.domain.order.CancelOrderUseCase;
import sd.lemon.domain.order.CheckOrderResponse;
import sd.lemon.domain.order.Order;
import sd.lemon.domain.order.OrderRequest;
import sd.lemon.domain.order.RateOrderUseCase;
import sd.lemon.domain.order.entities.CancelReason;

public interface OrdersRetrofitService {

    /**
     * The three query parameters are boxed, so passing null leaves that parameter out of the URL.
     * For example, getOrders(10, null, true) requests page_size=10&active=true.
     */
    @GET("v1/orders")
    Observable<Response<List<Order>>> getOrders(@Query("page_size") Integer pageSize, @Query("page_number") Integer pageNumber, @Query("active") Boolean active);

    @GET("v1/orders/not_rated")
    Observable<Response<List<Order>>> getNotRatedOrder();

    @GET("v1/orders/current")
    Observable<Response<List<Order>>> getCurrentOrders();

    @GET("v1/orders/find/{order_id}")
    Observable<Response<Order>> getOrderById(@Path("order_id") String orderId);

    @GET("v1/cancel_reasons/{order_id}")
    Observable<Response<List<CancelReason>>> getCancelReasons(@Path("order_id") String orderId);

    @POST("v1/orders")
    Observable<Response<Order>> createOrder(@Body OrderRequest body);

    @POST("v1/orders/check")
    Observable<Response<CheckOrderResponse>> checkOrder(@Body OrderRequest body);

    @PUT("v1/orders/re_dispatch/{order_id}")
    Observable<Response<Order>> reorder(@Path("order_id") String orderId);

    /**
     * Cancelling sends the order id in the path and the cancel request as the JSON body of a PUT.
     */
    @PUT("v1/orders/cancel/{order_id}")
    Observable<Response<Void>> cancelOrder(@Path("order_id") String orderId, @Body CancelOrderUseCase.Request body);

    @POST("v1/orders/rating")
    Observable<Response<Void>> rateOrder(@Body RateOrderUseCase.Request body);
}
