/*
 * Wires the favorite-map screen, with each provider building one object from the ones before it.
 * Place requests use the Retrofit qualified LemonTaxiApi, turned into PlaceRetrofitService,
 * wrapped in PlaceApiImpl as the PlaceRepository and fed to AddFavoriteWithCoordinatesUseCase. Map
 * requests use the LemonTaxiApiRx2 Retrofit, giving MapRetrofitService, then
 * ReverseGeocodingRepository as the MapRepository, then ReverseGeocodingUseCase. Both use cases,
 * the session and the two RxJava 2 schedulers end in LocationPresenter.
 */
package place.favoritemap.di

import app.config2.Session
import favoritelocation.LocationPresenter
import geocoding.MapRepository
import geocoding.ReverseGeocodingUseCase
import io.reactivex.Scheduler
import geocoding.ReverseGeocodingRepository
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import sd.lemon.app.di.LemonTaxiApi
import sd.lemon.app.di.LemonTaxiApiRx2
import sd.lemon.app.di.PerActivity
import sd.lemon.app.di.rxjava2.IoThreadSchedulerRx2
import sd.lemon.app.di.rxjava2.UiThreadSchedulerRx2
import sd.lemon.data.map.MapRetrofitService
import sd.lemon.data.place.PlaceApiImpl
import sd.lemon.data.place.PlaceRetrofitService
import sd.lemon.domain.ApiErrorResponse
import sd.lemon.domain.place.AddFavoriteWithCoordinatesUseCase
import sd.lemon.domain.place.PlaceRepository

class FavoriteMapModule {


    @PerActivity
    fun provideAddFavoriteWithCoordinatesUseCase(repository: PlaceRepository): AddFavoriteWithCoordinatesUseCase {
        return AddFavoriteWithCoordinatesUseCase(repository)
    }

    @PerActivity
    fun provideFavoriteMapPresenter(
        addFavoriteWithCoordinatesUseCase: AddFavoriteWithCoordinatesUseCase,
        reverseGeocodingUseCase: ReverseGeocodingUseCase,
        session: Session,
        @UiThreadSchedulerRx2 uiThread: Scheduler,
        @IoThreadSchedulerRx2 ioThread: Scheduler

    ): LocationPresenter {
        // Arguments are positional, so the qualifiers on uiThread and ioThread decide which
        // Scheduler fills each constructor slot.
        return LocationPresenter(addFavoriteWithCoordinatesUseCase, reverseGeocodingUseCase, session, uiThread, ioThread)
    }


    @PerActivity
    fun providePlaceRepository(
        service: PlaceRetrofitService
    ): PlaceRepository {
        return PlaceApiImpl(service)

    }

    @PerActivity
    fun providePlaceRetrofitService(@LemonTaxiApi retrofit: Retrofit): PlaceRetrofitService {
        // Retrofit's create builds an implementation of the service interface at runtime.
        return retrofit.create<PlaceRetrofitService>(PlaceRetrofitService::class.java)
    }

    @PerActivity
    fun provideMapRepository(
        service: MapRetrofitService?,
        responseBodyConverter: Converter<ResponseBody, ApiErrorResponse>
    ): MapRepository {
        // The nullable service is asserted with !!, so a null binding throws NullPointerException
        // here; the converter from ResponseBody to ApiErrorResponse is passed on unchanged.
        return ReverseGeocodingRepository(service!!, responseBodyConverter)

    }

    @PerActivity
    fun provideMapRetrofitService(@LemonTaxiApiRx2 retrofit: Retrofit): MapRetrofitService {
        return retrofit.create<MapRetrofitService>(MapRetrofitService::class.java)
    }

    @PerActivity
    fun provideReverseGeocodingUseCase(repository: MapRepository): ReverseGeocodingUseCase {
        return ReverseGeocodingUseCase(repository)
    }

}
