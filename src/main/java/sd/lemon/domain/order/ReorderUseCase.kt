/*
 * Asks the repository to reorder by order id and emits the resulting Order; a null request is
 * passed through unchanged.
 */
package sd.lemon.domain.order

import commons.UseCase
import rx.Observable

class ReorderUseCase(private val repository: OrdersRepository)
    : UseCase<ReorderUseCase.Request, Order>
{
    override fun execute(requestValues: Request?): Observable<Order> = repository.reorder(requestValues)

    class Request(val orderId: String) : UseCase.RequestValues
}
