/*
 * Hands a new comment request to the repository and returns its Observable of the created
 * InboxComment unchanged.
 */
package sd.lemon.domain.inboxmessages

import sd.lemon.domain.inboxmessages.model.InboxComment
import commons.UseCase
import com.google.gson.annotations.SerializedName
import rx.Observable

class CreateInboxCommentUseCase(private val repository: InboxMessagesRepository):
    UseCase<CreateInboxCommentUseCase.Request, InboxComment> {

    /**
     * The annotations give the JSON key Gson uses for each field; parentCommentId may be null.
     */
    class Request(
        @SerializedName("comment")
        val comment: String,
        @SerializedName("inbox_message_id")
        val inboxMessageId: Int,
        @SerializedName("parent_comment_id")
        val parentCommentId: Int?
    ): UseCase.RequestValues

    override fun execute(requestValues: Request): Observable<InboxComment> {
        return repository.createInboxComment(requestValues)
    }
}
