/*
 * Loads the cancellation reasons for an order by passing the request, which holds its orderId, on
 * to the repository as an Observable list.
 */
package sd.lemon.domain.order

import commons.UseCase
import rx.Observable
import sd.lemon.domain.order.entities.CancelReason

class GetCancelReasonsUseCase(private val repository: OrdersRepository)
    : UseCase<GetCancelReasonsUseCase.Request, List<CancelReason>>
{
    override fun execute(requestValues: Request): Observable<List<CancelReason>> = repository.getCancelReasons(requestValues)

    class Request(val orderId: String) : UseCase.RequestValues
}
