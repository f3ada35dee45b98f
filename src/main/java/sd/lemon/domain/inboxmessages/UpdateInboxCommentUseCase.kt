/*
 * Sends edited comment text to the repository and returns its Observable of the resulting
 * InboxComment unchanged.
 */
package sd.lemon.domain.inboxmessages

import sd.lemon.domain.inboxmessages.model.InboxComment
import commons.UseCase
import com.google.gson.annotations.SerializedName
import rx.Observable

class UpdateInboxCommentUseCase(private val repository: InboxMessagesRepository): UseCase<UpdateInboxCommentUseCase.Request, InboxComment> {
    /**
     * Unlike the create request, this one names the comment itself by comment_id and carries no
     * message or parent id.
     */
    class Request(
        @SerializedName("comment")
        val comment: String,
        @SerializedName("comment_id")
        val commentId: Int,
    ): UseCase.RequestValues

    override fun execute(requestValues: Request): Observable<InboxComment> {
        return repository.updateInboxComment(requestValues)
    }
}
