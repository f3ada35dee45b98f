/*
 * Builds the checkout object graph from the LemonFoodApi-qualified Retrofit, which creates the
 * orders service and the promo-code service. Each service is wrapped with the error-body converter
 * into an API-backed repository. The orders repository feeds the check-order and create-order use
 * cases, and the promo-code repository feeds the promo-code check use case. All three use cases
 * combine with CartManager and Session into the CartPresenter. Every provider is marked with the
 * PerActivity scope.
 */
package app.checkout.di

import app.config2.Session
import sd.lemon.app.di.LemonFoodApi
import sd.lemon.app.di.PerActivity
import sd.lemon.domain.ApiErrorResponse
import sd.lemon.food.data.order.OrdersApiImpl
import sd.lemon.food.data.order.OrdersRetrofitService
import sd.lemon.food.data.promocode.PromoCodesApiImpl
import sd.lemon.food.data.promocode.PromoCodesRetrofitService
import sd.lemon.food.domain.order.CheckOrderUseCase
import sd.lemon.food.domain.order.CreateOrderUseCase
import sd.lemon.food.domain.order.OrdersRepository
import sd.lemon.food.domain.promocode.CheckPromoCodeUseCase
import sd.lemon.food.domain.promocode.PromoCodesRepository
import cart.CartManager
import cart.CartPresenter
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

class CheckoutModule {
    @PerActivity
    fun provideOrdersService(@LemonFoodApi retrofit: Retrofit): OrdersRetrofitService {
        return retrofit.create(OrdersRetrofitService::class.java)
    }

    @PerActivity
    fun provideOrdersRepository(service: OrdersRetrofitService, bodyConverter: Converter<ResponseBody, ApiErrorResponse>): OrdersRepository {
        // The converter maps a raw ResponseBody to an ApiErrorResponse, and the promo-code
        // repository takes the same converter type.
        return OrdersApiImpl(service, bodyConverter)
    }

    @PerActivity
    fun provideCheckOrderUseCase(repository: OrdersRepository) = CheckOrderUseCase(repository)

    @PerActivity
    fun provideCreateOrderUseCase(repository: OrdersRepository) = CreateOrderUseCase(repository)

    @PerActivity
    fun providePromoCodesService(@LemonFoodApi retrofit: Retrofit): PromoCodesRetrofitService {
        return retrofit.create(PromoCodesRetrofitService::class.java)
    }

    @PerActivity
    fun providePromoCodesRepository(service: PromoCodesRetrofitService, bodyConverter: Converter<ResponseBody, ApiErrorResponse>): PromoCodesRepository {
        return PromoCodesApiImpl(service, bodyConverter)
    }

    @PerActivity
    fun provideCheckPromoCodeUseCase(repository: PromoCodesRepository) = CheckPromoCodeUseCase(repository)

    /**
     * The presenter receives the three use cases built above plus the cart manager and session.
     */
    @PerActivity
    fun provideCheckoutPresenter(createOrderUseCase: CreateOrderUseCase, checkOrderUseCase: CheckOrderUseCase, checkPromoCodeUseCase: CheckPromoCodeUseCase, cartManager: CartManager, session: Session) = CartPresenter(createOrderUseCase, checkOrderUseCase, checkPromoCodeUseCase, cartManager, session)
}
