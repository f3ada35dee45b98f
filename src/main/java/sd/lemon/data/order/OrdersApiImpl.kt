/*
 * Implements the orders repository over the Retrofit order service, and every method follows one
 * pattern: call the service, reroute its error through ThrowableObservableFunc1, then flatMap each
 * emitted value through a ResponseObservableFunc1 built with the shared error converter. The
 * service and the converter are the only state, and all calls reuse both. Because
 * onErrorResumeNext comes before flatMap, only failures from the service call reach
 * ThrowableObservableFunc1, and errors raised inside the flatMap step pass downstream without it.
 * The methods differ only in which request fields they hand to the service.
 */
package sd.lemon.data.order

import sd.lemon.data.commons.ResponseObservableFunc1
import sd.lemon.data.commons.ThrowableObservableFunc1
import sd.lemon.domain.ApiErrorResponse
import sd.lemon.domain.order.CancelOrderUseCase
import sd.lemon.domain.order.CheckOrderResponse
import sd.lemon.domain.order.GetCancelReasonsUseCase
import sd.lemon.domain.order.GetOrderByIdUseCase
import sd.lemon.domain.order.GetOrdersUseCase
import sd.lemon.domain.order.Order
import sd.lemon.domain.order.OrderRequest
import sd.lemon.domain.order.OrdersRepository
import sd.lemon.domain.order.RateOrderUseCase
import sd.lemon.domain.order.ReorderUseCase
import sd.lemon.domain.order.entities.CancelReason
import okhttp3.ResponseBody
import retrofit2.Converter
import rx.Observable

/**
 * errorConverter is a Retrofit converter from a raw ResponseBody to ApiErrorResponse, and each
 * ResponseObservableFunc1 created below receives it.
 */
class OrdersApiImpl constructor(
  private val mService: OrdersRetrofitService,
  private val errorConverter: Converter<ResponseBody, ApiErrorResponse>
) :
    OrdersRepository {

  /**
   * Cancel an order
   *
   * @param request Request body
   */
  override fun cancelOrder(request: CancelOrderUseCase.Request): Observable<Void> {

    // orderId is passed separately, and the whole request is also handed over as the second
    // argument.
    return mService.cancelOrder(request.orderId, request).onErrorResumeNext(
        ThrowableObservableFunc1())
        .flatMap(ResponseObservableFunc1(errorConverter))
  }

  /**
   * Check an order before making it
   *
   * @param request Request body
   */
  override fun checkOrder(request: OrderRequest): Observable<CheckOrderResponse> {

    // The same OrderRequest type serves both this check and createOrder, so a checked request can
    // be sent on unchanged.
    return mService.checkOrder(request).onErrorResumeNext(ThrowableObservableFunc1())
        .flatMap(ResponseObservableFunc1(errorConverter))
  }

  /**
   * Create an order
   *
   * @param request Request body
   */
  override fun createOrder(request: OrderRequest): Observable<Order> {

    return mService.createOrder(request).onErrorResumeNext(ThrowableObservableFunc1())
        .flatMap(ResponseObservableFunc1(errorConverter))
  }

  /**
   * Get cancel reasons for order
   *
   * @param request
   */
  override fun getCancelReasons(request: GetCancelReasonsUseCase.Request): Observable<List<CancelReason>> {

    // Only orderId is taken from the request.
    return mService.getCancelReasons(request.orderId).onErrorResumeNext(ThrowableObservableFunc1())
        .flatMap(ResponseObservableFunc1(errorConverter))
  }

  /**
   * Get current orders
   */
  override fun getCurrentOrders(): Observable<List<Order>> {

    // No parameters are sent, so the selection of current orders rests with the service.
    return mService.getCurrentOrders().onErrorResumeNext(ThrowableObservableFunc1())
        .flatMap(ResponseObservableFunc1(errorConverter))
  }

  /**
   * Get non-rated orders
   */
  override fun getNotRatedOrder(): Observable<List<Order>> {

    return mService.getNotRatedOrder().onErrorResumeNext(ThrowableObservableFunc1())
        .flatMap(ResponseObservableFunc1(errorConverter))
  }

  /**
   * Find order by ID
   *
   * @param request Request body
   */
  override fun getOrderById(request: GetOrderByIdUseCase.Request): Observable<Order> {

    // Only orderId is taken from the request, as in getCancelReasons.
    return mService.getOrderById(request.orderId).onErrorResumeNext(ThrowableObservableFunc1())
        .flatMap(ResponseObservableFunc1(errorConverter))
  }

  /**
   * Get all orders
   */
  override fun getOrders(request: GetOrdersUseCase.Request): Observable<List<Order>> {

    // The paging values and the status are passed positionally in the order pageSize, pageIndex,
    // status, so swapping them would still compile.
    return mService.getOrders(request.pageSize, request.pageIndex, request.status)
        .onErrorResumeNext(ThrowableObservableFunc1())
        .flatMap(ResponseObservableFunc1(errorConverter))
  }

  /**
   * Rate an order
   *
   * @param request rate order details
   */
  override fun rateOrder(request: RateOrderUseCase.Request): Observable<Void> {

    // The whole rating request is handed to the service, and the result emits Void.
    return mService.rateOrder(request).onErrorResumeNext(ThrowableObservableFunc1())
        .flatMap(ResponseObservableFunc1(errorConverter))
  }

  /**
   * Reorder an order
   *
   * @param requestValues
   */
  override fun reorder(requestValues: ReorderUseCase.Request): Observable<Order> {
    // Only orderId is read from requestValues, and the service returns the new Order.
    return mService.reorder(requestValues.orderId).onErrorResumeNext(ThrowableObservableFunc1())
        .flatMap(ResponseObservableFunc1(errorConverter))
  }
}
