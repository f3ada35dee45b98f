/*
 * Undoes a comment like through the repository; the Void Observable signals only completion or
 * error.
 */
package sd.lemon.domain.inboxmessages

import commons.UseCase
import com.google.gson.annotations.SerializedName
import rx.Observable

class UnlikeInboxCommentUseCase(private val repository: InboxMessagesRepository) :
    UseCase<UnlikeInboxCommentUseCase.Request, Void> {
    /**
     * Same ids and JSON keys as LikeInboxCommentUseCase.Request, so both calls identify a comment
     * the same way.
     */
    class Request(
        @SerializedName("inbox_message_id")
        val inboxMessageId: Int,
        @SerializedName("comment_id")
        val commentId: Int
    ) : UseCase.RequestValues

    override fun execute(requestValues: Request): Observable<Void> {
        return repository.unlikeInboxComment(requestValues)
    }
}
