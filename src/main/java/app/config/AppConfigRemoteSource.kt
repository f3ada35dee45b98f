/*
 * Remote AppConfigDataSource that loads the config through AppConfigRetrofitService and ignores
 * the request argument. Failures of the call go to ThrowableSingleFunc1 via onErrorResumeNext, and
 * the emitted response is flat-mapped through ResponseSingleFunc1 built with the ApiErrorResponse
 * converter.
 */
package app.config

import app.config.api.AppConfigDataSource
import app.config.api.GetAppConfigUseCase
import app.config3.AppConfig
import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.Converter
import sd.lemon.data.appconfig.AppConfigRetrofitService
import sd.lemon.data.commons.ResponseSingleFunc1
import sd.lemon.data.commons.ThrowableSingleFunc1
import sd.lemon.domain.ApiErrorResponse

class AppConfigRemoteSource(
    private val service: AppConfigRetrofitService,
    private val errorConverter: Converter<ResponseBody, ApiErrorResponse>
) : AppConfigDataSource {
    override fun fetchConfig(request: GetAppConfigUseCase.AppConfigRequest): Single<AppConfig> {
        return service.getAppConfigValues()
            .onErrorResumeNext(ThrowableSingleFunc1())
            .flatMap(ResponseSingleFunc1(errorConverter))
    }
}
