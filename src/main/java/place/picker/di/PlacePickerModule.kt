/*
 * Builds the reverse geocoding chain for the place picker, creating each object once per activity
 * scope: the Retrofit map service, a ReverseGeocodingRepository exposed as MapRepository, its use
 * case, and the LocationPickerPresenter. The presenter takes that use case along with the session
 * and two schedulers.
 */
package place.picker.di

import dagger.Module
import dagger.Provides
import geocoding.ReverseGeocodingRepository
import io.reactivex.Scheduler
import location.picker.LocationPickerPresenter
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import geocoding.MapRepository
import geocoding.ReverseGeocodingUseCase
import app.config2.Session
import sd.lemon.app.di.LemonTaxiApiRx2
import sd.lemon.app.di.PerActivity
import sd.lemon.app.di.rxjava2.IoThreadSchedulerRx2
import sd.lemon.app.di.rxjava2.UiThreadSchedulerRx2
import sd.lemon.data.map.MapRetrofitService
import sd.lemon.domain.ApiErrorResponse

@Module
class PlacePickerModule {

    @Provides
    @PerActivity
    fun provideMapService(@LemonTaxiApiRx2 retrofit: Retrofit): MapRetrofitService {
        return retrofit.create(MapRetrofitService::class.java)
    }

    @Provides
    @PerActivity
    fun provideMapRepository(service: MapRetrofitService,
                             responseBodyConverter: Converter<ResponseBody, ApiErrorResponse>): MapRepository {
        return ReverseGeocodingRepository(service, responseBodyConverter)
    }

    @Provides
    @PerActivity
    fun provideReverseGeocodingUseCase(repository: MapRepository): ReverseGeocodingUseCase {
        return ReverseGeocodingUseCase(repository)
    }

    @Provides
    @PerActivity
    fun provideReverseGeocodingPresenter(reverseGeocodingUseCase: ReverseGeocodingUseCase,
                                         session: Session,
                                         @UiThreadSchedulerRx2 uiThread: Scheduler,
                                         @IoThreadSchedulerRx2 ioThread: Scheduler): LocationPickerPresenter {
        return LocationPickerPresenter(reverseGeocodingUseCase, session, uiThread, ioThread)
    }
}
