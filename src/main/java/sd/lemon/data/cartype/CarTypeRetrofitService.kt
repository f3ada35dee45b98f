/*
 * Declares the Retrofit GET call that returns car types as a Single of Response.
 */
package sd.lemon.data.cartype

import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.GET
import sd.lemon.domain.cartype.CarType

interface CarTypeRetrofitService {

    @GET("v1/car_types")
    fun getCarTypes(): Single<Response<List<CarType>>>
}
