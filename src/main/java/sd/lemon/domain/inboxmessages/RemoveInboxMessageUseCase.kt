/*
 * Removes one inbox message by id through the repository, returning a Void Observable that signals
 * only completion or error.
 */
package sd.lemon.domain.inboxmessages

import commons.UseCase
import rx.Observable

class RemoveInboxMessageUseCase(private val repository: InboxMessagesRepository): UseCase<RemoveInboxMessageUseCase.Request, Void> {
    class Request(
        val inboxMessageId: Int
    ) : UseCase.RequestValues
    override fun execute(requestValues: Request): Observable<Void> {
        return repository.removeInboxMessage(requestValues)
    }
}
