/*
 * Reports one comment through the repository; the Void Observable carries no data.
 */
package sd.lemon.domain.inboxmessages

import commons.UseCase
import com.google.gson.annotations.SerializedName
import rx.Observable

class ReportInboxCommentUseCase(private val repository: InboxMessagesRepository): UseCase<ReportInboxCommentUseCase.Request, Void> {

    /**
     * Only the comment id is needed; Gson keys it as comment_id.
     */
    class Request(
        @SerializedName("comment_id")
        val commentId: Int
    ): UseCase.RequestValues

    override fun execute(requestValues: Request): Observable<Void> {
        return repository.reportInboxComment(requestValues)
    }
}
