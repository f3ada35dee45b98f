package sd.lemon.domain.inboxmessages

import commons.UseCase
import p5.c_2
import rx.Observable

/**
 * Same two required ids as LikeInboxCommentUseCase, routed to unlikeInboxComment instead.
 */
class UnlikeInboxCommentUseCase(private val repository: InboxMessagesRepository) :
    UseCase<UnlikeInboxCommentUseCase.Request, Void> {
    class Request(
        @c_2("inbox_message_id")
        val inboxMessageId: Int,
        @c_2("comment_id")
        val commentId: Int
    ) : UseCase.RequestValues

    override fun execute(requestValues: Request): Observable<Void> {
        return repository.unlikeInboxComment(requestValues)
    }
}
