/*
 * Declares the Retrofit GET call returning the banners list wrapped in a Retrofit Response.
 */
package sd.lemon.data.banners

import retrofit2.Response
import retrofit2.http.GET
import rx.Observable
import sd.lemon.domain.banners.model.Banner

interface BannersRetrofitService {

	@GET("v1/banners")
	fun getBanners(): Observable<Response<List<Banner>>>
}
