/*
 * Fetches one InboxMessage by its id through the repository and returns that Observable unchanged,
 * so errors and scheduling come from the repository.
 */
package sd.lemon.domain.inboxmessages

import sd.lemon.domain.inboxmessages.model.InboxMessage
import commons.UseCase
import rx.Observable

class GetInboxMessageByIdUseCase(private val repository: InboxMessagesRepository): UseCase<GetInboxMessageByIdUseCase.Request, InboxMessage> {
    override fun execute(request: Request): Observable<InboxMessage> {
        return repository.getInboxMessageById(request)
    }
    class Request(val inboxMessageId: Int) : UseCase.RequestValues
}
