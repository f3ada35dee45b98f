/*
 * Provides activity-scoped objects along a chain that runs from Retrofit to a presenter.
 * OrdersRetrofitService is created from the LemonTaxiApi Retrofit instance. OrdersApiImpl wraps
 * that service together with an error-body converter and serves as OrdersRepository.
 * GetOrderByIdUseCase uses the repository, and EventBookingPresenter receives the use case along
 * with the schedulers and the session. Every provider is PerActivity, so there is one instance for
 * each scoped component. The schedulers come from the rx package, not from io.reactivex.
 */
package order.di2

import app.config2.Session
import dagger.Module
import dagger.Provides
import sd.lemon.app.di.IoThreadScheduler
import sd.lemon.app.di.LemonTaxiApi
import sd.lemon.app.di.PerActivity
import sd.lemon.app.di.UiThreadScheduler
import sd.lemon.data.order.OrdersApiImpl
import sd.lemon.data.order.OrdersRetrofitService
import sd.lemon.domain.ApiErrorResponse
import sd.lemon.domain.order.GetOrderByIdUseCase
import sd.lemon.domain.order.OrdersRepository
import okhttp3.ResponseBody
import places.eventsbooking.presenter.EventBookingPresenter
import retrofit2.Converter
import retrofit2.Retrofit
import rx.Scheduler

@Module
class OrderModule {

    @Provides
    @PerActivity
    fun provideOrderDetailPresenter(@IoThreadScheduler ioScheduler: Scheduler, @UiThreadScheduler uiScheduler: Scheduler,
                                    session: Session, getOrderByIdUseCase: GetOrderByIdUseCase): EventBookingPresenter
            = EventBookingPresenter(ioScheduler, uiScheduler, session, getOrderByIdUseCase)

    @Provides
    @PerActivity
    fun provideGetOrderByIdUseCase(repository: OrdersRepository): GetOrderByIdUseCase
            = GetOrderByIdUseCase(repository)

    @Provides
    @PerActivity
    fun provideOrdersRepository(service: OrdersRetrofitService,
                                converter: Converter<ResponseBody, ApiErrorResponse>): OrdersRepository {

        return OrdersApiImpl(service, converter)
    }

    @Provides
    @PerActivity
    fun provideOrdersRetrofitService(@LemonTaxiApi retrofit: Retrofit): OrdersRetrofitService {

        return retrofit.create(OrdersRetrofitService::class.java)
    }
}
