/*
 * Data-access contract for tickets, in which each method takes its use case's Request and returns
 * an Observable of the result. TicketsApiImpl implements it over HTTP, and each use case class
 * calls one of its methods.
 */
package sd.lemon.tickets

import rx.Observable
import sd.lemon.tickets.model.Ticket
import sd.lemon.tickets.model.TicketCategory
import sd.lemon.tickets.model.TicketMessage

interface TicketsRepository {
    fun getCategories(request: GetTicketsCategoriesUseCase.Request): Observable<List<TicketCategory>>
    fun createTicket(request: CreateTicketUseCase.Request): Observable<Ticket>
    fun getActiveTickets(requestValues: GetActiveTicketsUseCase.Request): Observable<List<Ticket>>
    fun getClosedTickets(requestValues: GetClosedTicketsUseCase.Request): Observable<List<Ticket>>
    fun getMessages(request: GetMessagesUseCase.Request): Observable<List<TicketMessage>>
    fun readTicket(requestValues: ReadTicketUseCase.Request): Observable<Ticket>
    fun sendMessage(request: SendMessageUseCase.Request): Observable<TicketMessage>
}
