package sd.lemon.domain.inboxmessages

import sd.lemon.domain.inboxmessages.model.InboxComment
import commons.UseCase
import p5.c_2
import rx.Observable

/**
 * Emits the updated InboxComment from the repository; the comment text is forwarded with no blank
 * or length check.
 */
class UpdateInboxCommentUseCase(private val repository: InboxMessagesRepository): UseCase<UpdateInboxCommentUseCase.Request, InboxComment> {
    class Request(
        @c_2("comment")
        val comment: String,
        @c_2("comment_id")
        val commentId: Int,
    ): UseCase.RequestValues

    override fun execute(requestValues: Request): Observable<InboxComment> {
        return repository.updateInboxComment(requestValues)
    }
}
