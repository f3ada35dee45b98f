/*
 * Loads the ticket categories for one service, and optionally one order, via
 * TicketsRepository.getCategories; TicketsApiImpl picks the taxi or the delivery endpoint from the
 * service value.
 */
package sd.lemon.tickets

import commons.UseCase
import rx.Observable
import sd.lemon.domain.lemonservices.LemonService
import sd.lemon.tickets.model.TicketCategory

class GetTicketsCategoriesUseCase(private val repository: TicketsRepository) : UseCase<GetTicketsCategoriesUseCase.Request, List<TicketCategory>> {
    override fun execute(requestValues: Request): Observable<List<TicketCategory>> {
        return repository.getCategories(requestValues)
    }

    class Request(val service: LemonService, val orderId: String?) : UseCase.RequestValues
}
