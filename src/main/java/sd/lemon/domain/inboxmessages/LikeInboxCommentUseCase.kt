/*
 * Likes one comment through the repository; the Void Observable signals only completion or error.
 */
package sd.lemon.domain.inboxmessages

import commons.UseCase
import com.google.gson.annotations.SerializedName
import rx.Observable

class LikeInboxCommentUseCase(private val repository: InboxMessagesRepository) :
    UseCase<LikeInboxCommentUseCase.Request, Void> {
    /**
     * Both ids are required, and Gson writes them under the annotated snake_case keys.
     */
    class Request(
        @SerializedName("inbox_message_id")
        val inboxMessageId: Int,
        @SerializedName("comment_id")
        val commentId: Int
    ) : UseCase.RequestValues

    override fun execute(requestValues: Request): Observable<Void> {
        return repository.likeInboxComment(requestValues)
    }
}
