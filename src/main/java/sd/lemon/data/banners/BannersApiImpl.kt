/*
 * Implements BannersRepository by fetching the banners list from BannersRetrofitService as an
 * RxJava 1 Observable. Failures and responses are then run through the shared commons functions,
 * built with the injected error-body converter.
 */
package sd.lemon.data.banners

import okhttp3.ResponseBody
import retrofit2.Converter
import rx.Observable
import sd.lemon.data.commons.ResponseObservableFunc1
import sd.lemon.data.commons.ThrowableObservableFunc1
import sd.lemon.domain.ApiErrorResponse
import sd.lemon.domain.banners.BannersRepository
import sd.lemon.domain.banners.GetBannersUseCase
import sd.lemon.domain.banners.model.Banner

class BannersApiImpl(
	private val service: BannersRetrofitService,
	private val converter: Converter<ResponseBody, ApiErrorResponse>
) : BannersRepository {

	override fun getBanners(requestValues: GetBannersUseCase.Request): Observable<List<Banner>> {
		// requestValues is not used. The error handler sits before flatMap, so it only sees
		// failures of the HTTP call itself and not errors raised while unwrapping the response.
		return service.getBanners()
			.onErrorResumeNext(ThrowableObservableFunc1())
			.flatMap(ResponseObservableFunc1(converter))
	}

}
