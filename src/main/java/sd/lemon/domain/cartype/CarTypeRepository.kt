/*
 * Contract for loading every car type as one RxJava 2 Single emission.
 */
package sd.lemon.domain.cartype

import io.reactivex.Single

interface CarTypeRepository {
    fun getCarTypes(request: GetCarTypesUseCase.Request): Single<List<CarType>>
}
