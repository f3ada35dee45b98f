/*
 * Declares the Retrofit GET call that loads the app configuration as an RxJava 2 Single.
 */
package sd.lemon.data.appconfig

import app.config3.AppConfig
import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.GET

interface AppConfigRetrofitService {

	@GET("v1/app_configs")
	fun getAppConfigValues(): Single<Response<AppConfig>>
}
