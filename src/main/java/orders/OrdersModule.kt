/*
 * Builds the order-tracking presenter through a chain of per-activity factory methods. The taxi
 * API Retrofit creates the orders service. That service and an error-body converter form the
 * orders repository, which backs the get-order-by-id use case. The use case and the session then
 * construct OrderTrackingPresenter.
 */
package orders

import app.config2.Session
import app.order.tracking.OrderTrackingPresenter
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import sd.lemon.app.di.LemonTaxiApi
import sd.lemon.app.di.PerActivity
import sd.lemon.data.order.OrdersApiImpl
import sd.lemon.data.order.OrdersRetrofitService
import sd.lemon.domain.ApiErrorResponse
import sd.lemon.domain.order.GetOrderByIdUseCase
import sd.lemon.domain.order.OrdersRepository

@Suppress("unused")
class OrdersModule {

    @PerActivity
    fun provideOrdersRetrofitService(@LemonTaxiApi retrofit: Retrofit): OrdersRetrofitService {
        return retrofit.create(OrdersRetrofitService::class.java)
    }

    @PerActivity
    fun provideOrdersRepository(
            service: OrdersRetrofitService,
            converter: Converter<ResponseBody, ApiErrorResponse>): OrdersRepository {
        // These are the taxi-package order classes, which differ from the food-package
        // OrdersApiImpl of the same name.
        return OrdersApiImpl(service, converter)
    }

    @PerActivity
    fun provideGetOrderByIdUseCase(repository: OrdersRepository): GetOrderByIdUseCase {
        return GetOrderByIdUseCase(repository)
    }

    /**
     * The presenter receives only the single-order lookup use case and the session.
     */
    @PerActivity
    fun provideOrderDetailsPresenter(getOrderByIdUseCase: GetOrderByIdUseCase, session: Session): OrderTrackingPresenter {
        return OrderTrackingPresenter(getOrderByIdUseCase, session)
    }
}
