/*
 * Likes one inbox message, identified only by its id, through the repository; the returned Void
 * Observable carries no data.
 */
package sd.lemon.domain.inboxmessages

import commons.UseCase
import rx.Observable

class LikeInboxMessageUseCase(private val repository: InboxMessagesRepository) :
    UseCase<LikeInboxMessageUseCase.Request, Void> {
    class Request(
        val inboxMessageId: Int
    ) : UseCase.RequestValues

    override fun execute(requestValues: Request): Observable<Void> {
        return repository.likeInboxMessage(requestValues)
    }
}
