/*
 * Declares the GET call for bus lines; includeStations defaults to true, so callers that omit it
 * receive stations with each line.
 */
package sd.lemon.bus.data.line

import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query
import sd.lemon.bus.domain.line.Line

interface LineRetrofitService {

    @GET("v1/lines")
    fun lines(@Query("include_stations") includeStations: Boolean = true): Single<Response<List<Line>>>

}
