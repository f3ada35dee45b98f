/*
 * Factory methods that DaggerLocationHandlerComponent calls to assemble the location presenter.
 * Each method builds a new object from its arguments, and the component feeds the outputs back in:
 * a Retrofit service becomes a repository, the repository becomes a use case, and the two use
 * cases become the presenter. None of these methods caches anything; reuse comes from the
 * component keeping the presenter.
 */
package di

import app.config2.Session
import app.location.LocationPresenter
import cart.CartManager
import geocoding.MapRepository
import geocoding.ReverseGeocodingRepository
import geocoding.ReverseGeocodingUseCase
import io.reactivex.Scheduler
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import sd.lemon.app.di.PerActivity
import sd.lemon.data.map.MapRetrofitService
import sd.lemon.domain.ApiErrorResponse
import sd.lemon.food.data.zone.ZoneRetrofitService
import sd.lemon.food.data.zone.ZonesApi
import sd.lemon.food.domain.zones.GetDeliveryZonesUseCase
import sd.lemon.food.domain.zones.ZoneRepository

/**
 * Builds the deep-link location screen's presenter: reverse geocoding through the taxi API and
 * delivery zones through the food API.
 */
class LocationHandlerModule {

    @PerActivity
    fun provideLocationPresenter(
        reverseGeocodingUseCase: ReverseGeocodingUseCase,
        getDeliveryZonesUseCase: GetDeliveryZonesUseCase,
        session: Session,
        cartManager: CartManager,
        uiThread: Scheduler,
        ioThread: Scheduler
    ): LocationPresenter {
        // Argument order matters: uiThread comes before ioThread, and swapping the two Scheduler
        // arguments would still compile.
        return LocationPresenter(reverseGeocodingUseCase, getDeliveryZonesUseCase, session, cartManager, uiThread, ioThread)
    }

    @PerActivity
    fun provideReverseGeocodingUseCase(repository: MapRepository): ReverseGeocodingUseCase {
        return ReverseGeocodingUseCase(repository)
    }

    @PerActivity
    fun provideMapRepository(service: MapRetrofitService,
                             responseBodyConverter: Converter<ResponseBody, ApiErrorResponse>): MapRepository {
        // ReverseGeocodingRepository serves as the MapRepository; the converter turns error bodies
        // into ApiErrorResponse.
        return ReverseGeocodingRepository(service, responseBodyConverter)
    }

    /** Takes the taxi RxJava2 Retrofit. */
    @PerActivity
    fun provideMapRetrofitService(retrofit: Retrofit): MapRetrofitService {
        return retrofit.create(MapRetrofitService::class.java)
    }

    @PerActivity
    fun provideGetDeliveryZonesUseCase(repository: ZoneRepository): GetDeliveryZonesUseCase {
        return GetDeliveryZonesUseCase(repository)
    }

    @PerActivity
    fun provideZoneRepository(service: ZoneRetrofitService,
                              responseBodyConverter: Converter<ResponseBody, ApiErrorResponse>): ZoneRepository {
        // ZonesApi serves as the ZoneRepository and takes the same error converter type as the map
        // side.
        return ZonesApi(service, responseBodyConverter)
    }

    /** Takes the food Retrofit. */
    @PerActivity
    fun provideZoneRetrofitService(retrofit: Retrofit): ZoneRetrofitService {
        // retrofit.create builds a new service proxy on each call.
        return retrofit.create(ZoneRetrofitService::class.java)
    }
}
