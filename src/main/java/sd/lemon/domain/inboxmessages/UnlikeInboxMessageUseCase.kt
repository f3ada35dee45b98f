/*
 * Undoes a like on one inbox message, by id, through the repository; the Void Observable carries
 * no data, only completion or error.
 */
package sd.lemon.domain.inboxmessages

import commons.UseCase
import rx.Observable

class UnlikeInboxMessageUseCase(private val repository: InboxMessagesRepository): UseCase<UnlikeInboxMessageUseCase.Request, Void> {
    class Request(
        val inboxMessageId: Int
    ): UseCase.RequestValues

    override fun execute(requestValues: Request): Observable<Void> {
        return repository.unlikeInboxMessage(requestValues)
    }

}
