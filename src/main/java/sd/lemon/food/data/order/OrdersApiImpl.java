/*
 * Implements the order operations by calling the Retrofit service and running every reply through
 * the same chain. ThrowableObservableFunc1 takes over when the call itself fails.
 * ResponseObservableFunc1, built with the shared error converter, then turns each Response<T> into
 * an Observable<T>. No method keeps state beyond the two fields set in the constructor, so the
 * operations can be called in any order.
 */
package sd.lemon.food.data.order;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Converter;

import rx.Observable;

import sd.lemon.data.commons.ResponseObservableFunc1;
import sd.lemon.data.commons.ThrowableObservableFunc1;
import sd.lemon.domain.ApiErrorResponse;
import sd.lemon.food.domain.order.CancelOrderUseCase;
import sd.lemon.food.domain.order.CancelReason;
import sd.lemon.food.domain.order.CheckOrderResponse;
import sd.lemon.food.domain.order.CurrentOrdersResponse;
import sd.lemon.food.domain.order.GetCancelReasonsUseCase;
import sd.lemon.food.domain.order.GetCurrentFoodOrderUseCase;
import sd.lemon.food.domain.order.GetOrderByIdUseCase;
import sd.lemon.food.domain.order.GetOrdersUseCase;
import sd.lemon.food.domain.order.Order;
import sd.lemon.food.domain.order.OrderRequest;
import sd.lemon.food.domain.order.OrdersRepository;
import sd.lemon.food.domain.order.RateOrderUseCase;

/**
 * The {@link OrdersRepository} implementation which fetches data from the API
 */
public class OrdersApiImpl implements OrdersRepository {

    private static final String TAG = "OrdersApiImpl";

    private final OrdersRetrofitService mService;
    /**
     * Maps an error ResponseBody to ApiErrorResponse for every method and is assigned once, in the
     * constructor.
     */
    private Converter<ResponseBody, ApiErrorResponse> errorConverter;

    public OrdersApiImpl(OrdersRetrofitService service, Converter<ResponseBody, ApiErrorResponse> converter) {
        mService = service;
        errorConverter = converter;
    }

    @Override
    public Observable<Void> cancelOrder(CancelOrderUseCase.Request request) {
        // The order id goes into the URL path while the whole request object is sent as the body.
        // The Void result means subscribers learn of completion or an error, not data.
        return mService.cancelOrder(request.getOrderId(), request)
                .onErrorResumeNext(new ThrowableObservableFunc1<>())
                .flatMap(new ResponseObservableFunc1<>(errorConverter));
    }

    @Override
    public Observable<CheckOrderResponse> checkOrder(OrderRequest request) {
        // Sends the same OrderRequest body as createOrder but to the check endpoint, and yields a
        // CheckOrderResponse instead of an Order.
        return mService.checkOrder(request)
                .onErrorResumeNext(new ThrowableObservableFunc1<>())
                .flatMap(new ResponseObservableFunc1<>(errorConverter));
    }

    @Override
    public Observable<Order> createOrder(OrderRequest request) {
        return mService.createOrder(request)
                .onErrorResumeNext(new ThrowableObservableFunc1<>())
                .flatMap(new ResponseObservableFunc1<>(errorConverter));
    }

    @Override
    public Observable<List<CancelReason>> getCancelReasons(GetCancelReasonsUseCase.Request request) {
        // The request argument is not forwarded, because the endpoint takes no parameters.
        return mService.getCancelReasons()
                .onErrorResumeNext(new ThrowableObservableFunc1<>())
                .flatMap(new ResponseObservableFunc1<>(errorConverter));
    }

    @Override
    public Observable<CurrentOrdersResponse> getCurrentOrders(GetCurrentFoodOrderUseCase.Request request) {
        return mService.getCurrentOrders(request.getCategoryId())
                .onErrorResumeNext(new ThrowableObservableFunc1<>())
                .flatMap(new ResponseObservableFunc1<>(errorConverter));
    }

    @Override
    public Observable<Order> getOrderById(GetOrderByIdUseCase.Request request) {
        return mService.getOrderById(request.getOrderId())
                .onErrorResumeNext(new ThrowableObservableFunc1<>())
                .flatMap(new ResponseObservableFunc1<>(errorConverter));
    }

    @Override
    public Observable<List<Order>> getOrders(GetOrdersUseCase.Request request) {
        // Page size and index, the status flag and the category id become query parameters. For
        // example, page size 20 and index 2 give page_size=20&page_number=2, and Retrofit leaves
        // out any argument that is null.
        return mService.getOrders(request.getPageSize(), request.getPageIndex(), request.getStatus(), request.getCategoryId())
                .onErrorResumeNext(new ThrowableObservableFunc1<>())
                .flatMap(new ResponseObservableFunc1<>(errorConverter));
    }

    @Override
    public Observable<Void> rateOrder(RateOrderUseCase.Request request) {
        // As with cancelOrder, the result carries no value, only completion or the mapped error.
        return mService.rateOrder(request)
                .onErrorResumeNext(new ThrowableObservableFunc1<>())
                .flatMap(new ResponseObservableFunc1<>(errorConverter));
    }
}
