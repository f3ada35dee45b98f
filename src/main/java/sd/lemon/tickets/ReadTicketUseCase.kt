/*
 * Fetches a single ticket by id via TicketsRepository.readTicket; the id string is placed in the
 * v1/tickets/{ticket_id} path.
 */
package sd.lemon.tickets

import commons.UseCase
import rx.Observable
import sd.lemon.tickets.model.Ticket

class ReadTicketUseCase(private val repository: TicketsRepository) : UseCase<ReadTicketUseCase.Request, Ticket> {
    override fun execute(requestValues: Request): Observable<Ticket> {
        return repository.readTicket(requestValues)
    }

    class Request(val ticketId: String) : UseCase.RequestValues
}
