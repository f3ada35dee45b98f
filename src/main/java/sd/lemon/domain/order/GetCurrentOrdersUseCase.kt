package sd.lemon.domain.order

import commons.UseCase
import rx.e_2

class GetCurrentOrdersUseCase (private val repository: OrdersRepository)
    : UseCase<GetCurrentOrdersUseCase.Request, List<Order>>
{
    /**
     * requestValues is ignored; the repository call takes no arguments at all.
     */
    override fun execute(requestValues: Request): e_2<List<Order>> = repository.getCurrentOrders()

    class Request : UseCase.RequestValues
}
