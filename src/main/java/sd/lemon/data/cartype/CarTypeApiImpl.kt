/*
 * Implements CarTypeRepository by calling CarTypeRetrofitService and mapping results with
 * ThrowableSingleFunc1 and ResponseSingleFunc1. Transport failures become connection, timeout or
 * unexpected exceptions. A non-success HTTP response becomes UnauthorizeException,
 * ExceedLimitException or ApiException.
 */
package sd.lemon.data.cartype

import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.Converter
import sd.lemon.data.commons.ResponseSingleFunc1
import sd.lemon.data.commons.ThrowableSingleFunc1
import sd.lemon.domain.ApiErrorResponse
import sd.lemon.domain.cartype.CarType
import sd.lemon.domain.cartype.CarTypeRepository
import sd.lemon.domain.cartype.GetCarTypesUseCase

class CarTypeApiImpl(
    private val service: CarTypeRetrofitService,
    private val errorConverter: Converter<ResponseBody, ApiErrorResponse>
) : CarTypeRepository {

    override fun getCarTypes(request: GetCarTypesUseCase.Request): Single<List<CarType>> {
        // onErrorResumeNext precedes flatMap, so the exceptions ResponseSingleFunc1 emits reach
        // the subscriber unchanged instead of being remapped to UnexpectedException.
        return service.getCarTypes()
            .onErrorResumeNext(ThrowableSingleFunc1())
            .flatMap(ResponseSingleFunc1(errorConverter))
    }
}
