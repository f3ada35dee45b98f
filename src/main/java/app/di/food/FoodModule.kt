/*
 * Wires the food delivery screens, and every factory method in it carries @PerActivity. Retrofit
 * instances become API services, and each service plus an error-body converter becomes a
 * repository. Repositories become use cases, and use cases, schedulers, the session and the cart
 * manager are assembled into two presenters. Zone, restaurant and order services come from the
 * Retrofit qualified as the food API, while the map service comes from the RxJava 2 taxi API
 * Retrofit. The reverse-geocoding and delivery-zone use cases built here feed both presenters.
 */
package app.di.food

import app.config2.Session
import io.reactivex.Scheduler
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import geocoding.MapRepository
import geocoding.ReverseGeocodingUseCase
import geocoding.ReverseGeocodingRepository
import sd.lemon.app.di.LemonFoodApi
import sd.lemon.app.di.LemonTaxiApiRx2
import sd.lemon.app.di.PerActivity
import sd.lemon.app.di.rxjava2.IoThreadSchedulerRx2
import sd.lemon.app.di.rxjava2.UiThreadSchedulerRx2
import sd.lemon.data.map.MapRetrofitService
import sd.lemon.domain.ApiErrorResponse
import sd.lemon.food.data.zone.ZoneRetrofitService
import sd.lemon.food.data.zone.ZonesApi
import sd.lemon.food.domain.zones.GetDeliveryZonesUseCase
import sd.lemon.food.domain.zones.ZoneRepository
import sd.lemon.food.main.DeliveryLocationPresenter
import cart.CartManager
import android.content.res.AssetManager
import sd.lemon.food.data.order.OrdersApiImpl
import sd.lemon.food.data.order.OrdersRetrofitService
import sd.lemon.food.data.restaurant.RestaurantsApiImpl
import sd.lemon.food.data.restaurant.RestaurantsRetrofitService
import sd.lemon.food.deliveryaddress.DeliveryAddressPresenter
import sd.lemon.food.domain.order.GetCurrentFoodOrderUseCase
import sd.lemon.food.domain.order.OrdersRepository
import sd.lemon.food.domain.restaurant.GetRestaurantsUseCase
import sd.lemon.food.domain.restaurant.RestaurantsRepository
import sd.lemon.food.domain.zones.NotifyMeUseCase

@Suppress("unused")
class FoodModule {

    /**
     * Both schedulers share the Scheduler type and are told apart only by their qualifiers. The
     * presenter constructor takes them positionally as UI then IO, so swapping the arguments would
     * still compile but run work on the wrong threads.
     */
    @PerActivity
    fun provideFoodMainPresenter(
            reverseGeocodingUseCase: ReverseGeocodingUseCase,
            getDeliveryZonesUseCase: GetDeliveryZonesUseCase,
            @UiThreadSchedulerRx2 uiThread: Scheduler,
            @IoThreadSchedulerRx2 ioThread: Scheduler,
            session: Session,
            cartManager: CartManager
    ): DeliveryLocationPresenter {
        return DeliveryLocationPresenter(
                reverseGeocodingUseCase, getDeliveryZonesUseCase, uiThread, ioThread,
                session, cartManager
        )
    }

    /**
     * The use case depends only on the MapRepository interface, which provideMapRepository fills
     * with the reverse-geocoding implementation.
     */
    @PerActivity
    fun provideReverseGeocodingUseCase(repository: MapRepository): ReverseGeocodingUseCase {
        return ReverseGeocodingUseCase(repository)
    }


    /**
     * The service parameter is declared nullable. The !! on it throws NullPointerException at
     * construction if null is passed, so the repository itself always receives a non-null service.
     */
    @PerActivity
    fun provideMapRepository(service: MapRetrofitService?,
                             responseBodyConverter: Converter<ResponseBody, ApiErrorResponse>
    ): MapRepository {
        return ReverseGeocodingRepository(service!!, responseBodyConverter)
    }

    /**
     * Unlike the zone, restaurant and order services, this one is created from the RxJava 2 taxi
     * API Retrofit, so map calls go to the taxi backend.
     */
    @PerActivity
    fun provideMapRetrofitService(@LemonTaxiApiRx2 retrofit: Retrofit): MapRetrofitService {
        return retrofit.create(MapRetrofitService::class.java)
    }

    @PerActivity
    fun provideGetDeliveryZonesUseCase(repository: ZoneRepository): GetDeliveryZonesUseCase {
        return GetDeliveryZonesUseCase(repository)
    }

    /**
     * ZonesApi gets the same error-body converter as the other repositories, so failed responses
     * are turned into ApiErrorResponse in the same way.
     */
    @PerActivity
    fun provideZoneRepository(
            service: ZoneRetrofitService,
            responseBodyConverter: Converter<ResponseBody, ApiErrorResponse>): ZoneRepository {
        return ZonesApi(service, responseBodyConverter)

    }

    @PerActivity
    fun provideZoneRetrofitService(@LemonFoodApi retrofit: Retrofit): ZoneRetrofitService {
        return retrofit.create(ZoneRetrofitService::class.java)
    }

    /**
     * The delivery address screen (app.factories.food and injection.FoodComponent) shares this
     * module with the food main screen.
     */
    @PerActivity
    fun provideDeliveryAddress(
            getRestaurantsUseCase: GetRestaurantsUseCase,
            getDeliveryZonesUseCase: GetDeliveryZonesUseCase,
            getCurrentOrderUseCase: GetCurrentFoodOrderUseCase,
            notifyMeUseCase: NotifyMeUseCase,
            reverseGeocodingUseCase: ReverseGeocodingUseCase,
            cartManager: CartManager,
            session: Session,
            assetManager: AssetManager
    ): DeliveryAddressPresenter {
        // Constructor order is restaurants, zones, current order, notify-me, reverse geocoding,
        // cart, session, assets. The zone and geocoding use cases come from the same provider
        // methods that feed DeliveryLocationPresenter.
        return DeliveryAddressPresenter(
                getRestaurantsUseCase, getDeliveryZonesUseCase, getCurrentOrderUseCase, notifyMeUseCase,
                reverseGeocodingUseCase, cartManager, session, assetManager
        )
    }

    @PerActivity
    fun provideRestaurantsRetrofitService(@LemonFoodApi retrofit: Retrofit): RestaurantsRetrofitService {
        return retrofit.create(RestaurantsRetrofitService::class.java)
    }

    @PerActivity
    fun provideRestaurantsRepository(
            service: RestaurantsRetrofitService,
            responseBodyConverter: Converter<ResponseBody, ApiErrorResponse>): RestaurantsRepository {
        // Pairs the food API restaurants service with the shared error converter behind the
        // RestaurantsRepository interface.
        return RestaurantsApiImpl(service, responseBodyConverter)
    }

    @PerActivity
    fun provideOrdersRetrofitService(@LemonFoodApi retrofit: Retrofit): OrdersRetrofitService {
        return retrofit.create(OrdersRetrofitService::class.java)
    }

    @PerActivity
    fun provideOrdersRepository(
            service: OrdersRetrofitService,
            responseBodyConverter: Converter<ResponseBody, ApiErrorResponse>): OrdersRepository {
        // These are the food-package order classes, built on the food API Retrofit rather than the
        // taxi one.
        return OrdersApiImpl(service, responseBodyConverter)
    }
}
