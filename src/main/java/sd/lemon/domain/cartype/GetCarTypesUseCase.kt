/*
 * Forwards car-type requests to the repository as an RxJava 2 Single.
 */
package sd.lemon.domain.cartype

import io.reactivex.Single

class GetCarTypesUseCase(private val mRepository: CarTypeRepository) {

    /**
     * Casts before delegating, so null or any other RequestValues type fails with an exception.
     */
    fun execute(requestValues: commons.UseCase.RequestValues?): Single<List<CarType>> {
        return execute(requestValues as GetCarTypesUseCase.Request)
    }

    fun execute(request: Request): Single<List<CarType>> {
        return mRepository.getCarTypes(request)
    }

    class Request: commons.UseCase.RequestValues
}
