package sd.lemon.domain.inboxmessages

import sd.lemon.domain.inboxmessages.model.InboxComment
import commons.UseCase
import p5.c_2
import rx.Observable

/**
 * Pure delegation to the repository, which emits the created comment.
 */
class CreateInboxCommentUseCase(private val repository: InboxMessagesRepository):
    UseCase<CreateInboxCommentUseCase.Request, InboxComment> {

    class Request(
        @c_2("comment")
        val comment: String,
        @c_2("inbox_message_id")
        val inboxMessageId: Int,
        @c_2("parent_comment_id")
        val parentCommentId: Int?
    ): UseCase.RequestValues

    override fun execute(requestValues: Request): Observable<InboxComment> {
        return repository.createInboxComment(requestValues)
    }
}
