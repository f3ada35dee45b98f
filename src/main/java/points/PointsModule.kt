/*
 * Builds the balance-transactions presenter through per-activity factory methods. The taxi API
 * Retrofit creates the points service. That service and an error-body converter form the points
 * repository, which backs the balance-transactions use case. The schedulers here are RxJava 1
 * rx.Scheduler instances, not the RxJava 2 ones used by the food module.
 */
package points

import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import rx.Scheduler
import sd.lemon.app.di.IoThreadScheduler
import sd.lemon.app.di.LemonTaxiApi
import sd.lemon.app.di.PerActivity
import sd.lemon.app.di.UiThreadScheduler
import sd.lemon.data.point.PointsApiImpl
import sd.lemon.data.point.PointsRetrofitService
import sd.lemon.domain.ApiErrorResponse
import sd.lemon.domain.point.GetBalanceTransactionsUseCase
import sd.lemon.domain.point.PointsRepository
import sd.lemon.mypoints.transactions.BalanceTransactionsPresenter

@Suppress("unused")
class PointsModule {

    @PerActivity
    fun providePointsRetrofitService(@LemonTaxiApi retrofit: Retrofit): PointsRetrofitService {
        return retrofit.create(PointsRetrofitService::class.java)
    }

    @PerActivity
    fun providePointsRepository(service: PointsRetrofitService,
                                converter: Converter<ResponseBody, ApiErrorResponse>
    ): PointsRepository {
        // The shared converter turns error response bodies into ApiErrorResponse for the
        // repository.
        return PointsApiImpl(service, converter)
    }

    @PerActivity
    fun provideGetBalanceTransactionsUseCase(repository: PointsRepository): GetBalanceTransactionsUseCase {
        return GetBalanceTransactionsUseCase(repository)
    }

    /**
     * Both schedulers have the same type and differ only by qualifier. The constructor takes IO
     * first and UI second, and a swapped pair would still compile but put work on the wrong
     * threads.
     */
    @PerActivity
    fun provideBalanceTransactionsPresenter(
            @IoThreadScheduler ioScheduler: Scheduler,
            @UiThreadScheduler uiScheduler: Scheduler,
            getBalanceTransactionsUseCase: GetBalanceTransactionsUseCase): BalanceTransactionsPresenter {
        return BalanceTransactionsPresenter(ioScheduler, uiScheduler, getBalanceTransactionsUseCase)
    }
}
