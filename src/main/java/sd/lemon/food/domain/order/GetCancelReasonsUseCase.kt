/*
 * Fetches cancel reasons by passing its empty Request straight to OrdersRepository and returning
 * the resulting Observable unchanged.
 */
package sd.lemon.food.domain.order

import commons.UseCase
import rx.Observable

class GetCancelReasonsUseCase(private val repository: OrdersRepository) : UseCase<GetCancelReasonsUseCase.Request, List<CancelReason>> {
    override fun execute(requestValues: Request): Observable<List<CancelReason>> {
        return repository.getCancelReasons(requestValues)
    }

    class Request : UseCase.RequestValues
}
