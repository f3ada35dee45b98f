/*
 * Builds the trip-schedule chain for one activity. A Retrofit instance creates
 * TripRetrofitService, and TripApiImpl wraps it with an error-body converter as the
 * TripRepository. GetTripsUseCase wraps that repository. TripSchedulePresenter combines the use
 * case, two schedulers and the Session.
 */
package app.di.trip

import app.config2.Session
import sd.lemon.app.di.LemonBusApi
import sd.lemon.app.di.PerActivity
import sd.lemon.app.di.rxjava2.IoThreadSchedulerRx2
import sd.lemon.app.di.rxjava2.UiThreadSchedulerRx2
import sd.lemon.bus.data.trip.TripApiImpl
import sd.lemon.bus.data.trip.TripRetrofitService
import sd.lemon.bus.domain.trip.GetTripsUseCase
import sd.lemon.bus.domain.trip.TripRepository
import sd.lemon.domain.ApiErrorResponse
import app.trips.TripSchedulePresenter
import io.reactivex.Scheduler
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

class TripModule {
    @PerActivity
    fun provideTripsPresenter(
            getTripsUseCase: GetTripsUseCase,
            @UiThreadSchedulerRx2 uiThread: Scheduler,
            @IoThreadSchedulerRx2 ioThread: Scheduler,
            session: Session)
            : TripSchedulePresenter {
        // The two schedulers share one type and differ only by their qualifier annotations, so
        // their argument order here must match the presenter's constructor.
        return TripSchedulePresenter(getTripsUseCase, uiThread,
                ioThread, session)
    }

    @PerActivity
    fun provideGetTripsUseCase(repository: TripRepository): GetTripsUseCase {
        return GetTripsUseCase(repository)
    }

    @PerActivity
    fun provideTripRepository(
            service: TripRetrofitService,
            bodyConverter: Converter<ResponseBody, ApiErrorResponse>
    )
            : TripRepository {
        return TripApiImpl(service, bodyConverter)
    }

    @PerActivity
    fun provideTripRetrofitService(@LemonBusApi retrofit: Retrofit) =
            retrofit.create(TripRetrofitService::class.java)

}
