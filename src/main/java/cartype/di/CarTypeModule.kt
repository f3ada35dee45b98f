/*
 * Builds the car-type chain for one activity. A Retrofit instance creates CarTypeRetrofitService,
 * and CarTypeApiImpl wraps it with an error-body converter as the CarTypeRepository.
 * GetCarTypesUseCase wraps that repository. CarTypePresenter takes the use case, UI and IO
 * schedulers, the Session and a CarTypeCacheHelper built on PreferencesManager. This chain differs
 * from the other modules here by that cache helper, the presenter's second data source next to the
 * use case.
 */
package cartype.di

import analytics.PreferencesManager
import sd.lemon.app.di.LemonTaxiApiRx2
import sd.lemon.app.di.PerActivity
import sd.lemon.app.di.rxjava2.IoThreadSchedulerRx2
import sd.lemon.app.di.rxjava2.UiThreadSchedulerRx2
import sd.lemon.data.cartype.CarTypeApiImpl
import sd.lemon.data.cartype.CarTypeRetrofitService
import sd.lemon.domain.ApiErrorResponse
import sd.lemon.domain.cartype.CarTypeRepository
import sd.lemon.domain.cartype.GetCarTypesUseCase
import app.config2.Session
import cartype.CarTypeCacheHelper
import cartype.CarTypePresenter
import io.reactivex.Scheduler
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

class CarTypeModule {

    @PerActivity
    fun provideCarTypesPresenter(
            getCarTypesUseCase: GetCarTypesUseCase,
            @UiThreadSchedulerRx2 uiThread: Scheduler,
            @IoThreadSchedulerRx2 ioThread: Scheduler,
            session: Session,
            cacheHelper: CarTypeCacheHelper)
            : CarTypePresenter {
        // Both schedulers have the same type and differ only by qualifier, so the argument order
        // must match the presenter's constructor.
        return CarTypePresenter(getCarTypesUseCase, uiThread,
                ioThread, session, cacheHelper)
    }

    @PerActivity
    fun provideGetCarTypesUseCase(repository: CarTypeRepository): GetCarTypesUseCase {
        return GetCarTypesUseCase(repository)
    }

    @PerActivity
    fun provideCarTypeRepository(
            service: CarTypeRetrofitService,
            responseBodyConverter: Converter<ResponseBody, ApiErrorResponse>
    )
            : CarTypeRepository {
        // Callers receive only the CarTypeRepository interface, not CarTypeApiImpl.
        return CarTypeApiImpl(service, responseBodyConverter)
    }

    @PerActivity
    fun provideCarTypeRetrofitService(@LemonTaxiApiRx2 retrofit: Retrofit): CarTypeRetrofitService {
        return retrofit.create(CarTypeRetrofitService::class.java)
    }

    @PerActivity
    fun provideCarTypeCacheHelper(preferenceUtil: PreferencesManager): CarTypeCacheHelper {
        // The helper gets its PreferencesManager from outside instead of creating one.
        return CarTypeCacheHelper(preferenceUtil)
    }
}
