/*
 * Dagger module that builds the BOK top-up chain within one activity scope. The Retrofit service
 * comes from the LemonTaxiApiRx2-qualified Retrofit, and the repository comes from that service
 * plus an error-body converter. The two use cases come from the repository, and the presenter
 * takes both use cases. Because every provider is @PerActivity, the presenter and both use cases
 * share one repository instance per scope.
 */
package app.bok.di

import talvolio.TalvoLioPresenter

import dagger.Module
import dagger.Provides

import okhttp3.ResponseBody

import retrofit2.Converter
import retrofit2.Retrofit

import sd.lemon.app.di.LemonTaxiApiRx2
import sd.lemon.app.di.PerActivity
import sd.lemon.data.point.BOKTopUpApiImpl
import sd.lemon.data.point.BOKTopUpRetrofitService
import sd.lemon.domain.ApiErrorResponse
import sd.lemon.domain.point.BOKProceedPaymentUseCase
import sd.lemon.domain.point.BOKRequestOTPUseCase
import sd.lemon.domain.point.BOKTopUpRepository

@Module
class BokTopUpModule {

    @Provides
    @PerActivity
    fun provideProceedPaymentUseCase(repository: BOKTopUpRepository): BOKProceedPaymentUseCase {
        return BOKProceedPaymentUseCase(repository)
    }

    @Provides
    @PerActivity
    fun provideRequestOtpUseCase(repository: BOKTopUpRepository): BOKRequestOTPUseCase {
        return BOKRequestOTPUseCase(repository)
    }

    @Provides
    @PerActivity
    fun provideBokTopUpRepository(
            service: BOKTopUpRetrofitService,
            converter: Converter<ResponseBody, ApiErrorResponse>
    ): BOKTopUpRepository {
        // The converter turns error response bodies into ApiErrorResponse; this module does not
        // provide it, so the enclosing graph has to.
        return BOKTopUpApiImpl(service, converter)
    }

    @Provides
    @PerActivity
    fun provideBokTopUpService(@LemonTaxiApiRx2 retrofit: Retrofit): BOKTopUpRetrofitService {
        // Retrofit builds the service implementation from the interface's annotations at runtime.
        return retrofit.create(BOKTopUpRetrofitService::class.java)
    }

    @Provides
    @PerActivity
    fun provideBokTopUpPresenter(
            bokRequestOTPUseCase: BOKRequestOTPUseCase,
            bokProceedPaymentUseCase: BOKProceedPaymentUseCase
    ): TalvoLioPresenter {
        return TalvoLioPresenter(bokRequestOTPUseCase, bokProceedPaymentUseCase)
    }

}
