/*
 * Streams the current orders from the repository; the Request type carries no data and is not
 * forwarded.
 */
package sd.lemon.domain.order

import commons.UseCase
import rx.Observable

class GetCurrentOrdersUseCase (private val repository: OrdersRepository)
    : UseCase<GetCurrentOrdersUseCase.Request, List<Order>>
{
    override fun execute(requestValues: Request): Observable<List<Order>> = repository.getCurrentOrders()

    class Request : UseCase.RequestValues
}
