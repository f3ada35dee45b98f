/*
 * Deletes one comment by id through the repository; the Void Observable carries no data, so
 * callers watch for completion or error.
 */
package sd.lemon.domain.inboxmessages

import commons.UseCase
import rx.Observable

class DeleteInboxCommentUseCase(private val repository: InboxMessagesRepository): UseCase<DeleteInboxCommentUseCase.Request, Void> {

    class Request(val commentId: Int): UseCase.RequestValues

    override fun execute(requestValues: Request): Observable<Void> {
        return repository.deleteInboxComment(requestValues)
    }
}
