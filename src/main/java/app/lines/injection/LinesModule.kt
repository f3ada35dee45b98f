/*
 * Dagger module that assembles the bus-lines screen. A Retrofit qualified @LemonBusApi creates
 * LineRetrofitService, which with an error-body converter becomes the LineRepository behind
 * GetLinesUseCase, and LinesPresenter receives that use case, two schedulers and the Session. All
 * bindings are @PerActivity, so one scoped component shares each instance.
 */
package app.lines.injection

import app.busline.presenter.LinesPresenter
import app.config2.Session
import dagger.Module
import dagger.Provides
import sd.lemon.app.di.LemonBusApi
import sd.lemon.app.di.PerActivity
import sd.lemon.app.di.rxjava2.IoThreadSchedulerRx2
import sd.lemon.app.di.rxjava2.UiThreadSchedulerRx2
import sd.lemon.bus.data.line.LineApiImpl
import sd.lemon.bus.data.line.LineRetrofitService
import sd.lemon.bus.domain.line.GetLinesUseCase
import sd.lemon.bus.domain.line.LineRepository
import sd.lemon.domain.ApiErrorResponse
import io.reactivex.Scheduler
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

@Module
class LinesModule  {

    @Provides
    @PerActivity
    fun provideGetLinesUseCase(repository: LineRepository): GetLinesUseCase {
        return GetLinesUseCase(repository)
    }

    @Provides
    @PerActivity
    fun provideLineRepository(
        service: LineRetrofitService,
        bodyConverter: Converter<ResponseBody, ApiErrorResponse>): LineRepository {
        return LineApiImpl(service,bodyConverter)
    }

    @Provides
    @PerActivity
    fun provideLineRetrofitService(@LemonBusApi retrofit: Retrofit): LineRetrofitService {
        return retrofit.create(LineRetrofitService::class.java)
    }

    /**
     * Both schedulers have the Scheduler type, so only the UI and IO qualifiers tell them apart;
     * they must stay in the UI-then-IO order that LinesPresenter's constructor expects.
     */
    @Provides
    @PerActivity
    fun provideLinesPresenter( getLinesUseCase: GetLinesUseCase,
                                  @UiThreadSchedulerRx2 uiThread: Scheduler,
                                  @IoThreadSchedulerRx2 ioThread: Scheduler,
                                  session: Session):LinesPresenter{
        return LinesPresenter(getLinesUseCase,uiThread,ioThread,session)
    }


}
