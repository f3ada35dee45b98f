/*
 * Serves bus lines to the domain layer from the Retrofit service, sending call failures through
 * ThrowableSingleFunc1 and responses through ResponseSingleFunc1 with the error converter.
 */
package sd.lemon.bus.data.line

import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.Converter
import sd.lemon.bus.domain.line.GetLinesUseCase
import sd.lemon.bus.domain.line.Line
import sd.lemon.bus.domain.line.LineRepository
import sd.lemon.data.commons.ResponseSingleFunc1
import sd.lemon.data.commons.ThrowableSingleFunc1
import sd.lemon.domain.ApiErrorResponse

class LineApiImpl(private val service: LineRetrofitService,
                  private val errorConverter: Converter<ResponseBody, ApiErrorResponse>) : LineRepository {
    /**
     * The request is not read, so lines are always fetched with stations included.
     */
    override fun getLines(request: GetLinesUseCase.Request): Single<List<Line>> {
        return service.lines()
                .onErrorResumeNext(ThrowableSingleFunc1())
                .flatMap(ResponseSingleFunc1(errorConverter))
    }

}
