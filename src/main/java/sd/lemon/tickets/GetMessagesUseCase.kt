/*
 * Loads up to pageSize messages of one ticket through TicketsRepository.getMessages.
 */
package sd.lemon.tickets

import commons.UseCase
import rx.Observable
import sd.lemon.tickets.model.TicketMessage

class GetMessagesUseCase(private val repository: TicketsRepository) : UseCase<GetMessagesUseCase.Request, List<TicketMessage>> {
    override fun execute(requestValues: Request): Observable<List<TicketMessage>> {
        return repository.getMessages(requestValues)
    }

    /**
     * A null lastMessageId leaves last_message_id out of the query that TicketsRetrofitService
     * sends.
     */
    class Request(val ticketId: Int, val lastMessageId: Int?, val pageSize: Int) : UseCase.RequestValues
}
