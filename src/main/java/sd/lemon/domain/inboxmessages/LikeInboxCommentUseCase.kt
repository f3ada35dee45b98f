package sd.lemon.domain.inboxmessages

import commons.UseCase
import p5.c_2
import rx.Observable

class LikeInboxCommentUseCase(private val repository: InboxMessagesRepository) :
    UseCase<LikeInboxCommentUseCase.Request, Void> {
    /**
     * Both ids are required, so callers need the message id as well as the comment id.
     */
    class Request(
        @c_2("inbox_message_id")
        val inboxMessageId: Int,
        @c_2("comment_id")
        val commentId: Int
    ) : UseCase.RequestValues

    override fun execute(requestValues: Request): Observable<Void> {
        return repository.likeInboxComment(requestValues)
    }
}
