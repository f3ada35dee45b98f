package sd.lemon.bus.domain.trip

import commons.UseCase
import io.reactivex.Single

/**
 * A use case that answers its request with one value (or one error) as an RxJava 2 Single.
 */
abstract class SingleUseCase<Q : UseCase.RequestValues, P> {
    abstract fun execute(request: Q): Single<P>
}
