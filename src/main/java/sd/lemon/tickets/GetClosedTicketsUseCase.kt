/*
 * Fetches one page of closed tickets through TicketsRepository.getClosedTickets; pageSize and
 * pageNumber go to the server as page_size and page_index.
 */
package sd.lemon.tickets

import commons.UseCase
import rx.Observable
import sd.lemon.tickets.model.Ticket

class GetClosedTicketsUseCase(private val repository: TicketsRepository) : UseCase<GetClosedTicketsUseCase.Request, List<Ticket>> {
    override fun execute(requestValues: Request): Observable<List<Ticket>> {
        return repository.getClosedTickets(requestValues)
    }

    class Request(val pageSize: Int, val pageNumber: Int) : UseCase.RequestValues
}
