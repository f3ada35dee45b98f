/*
 * Reports a comment through PlaceRepository2.reportComment and returns its Observable of
 * ReportReviewResponse.
 */
package app.place.remote

import app.comment.model.ReportReviewResponse
import com.google.gson.annotations.SerializedName
import commons.UseCase
import rx.Observable

class ReportCommentUseCase (private val repository: PlaceRepository2) : UseCase<ReportCommentUseCase.ReportCommentRequest, ReportReviewResponse> {

    override fun execute(request: ReportCommentRequest): Observable<ReportReviewResponse> {
        return repository.reportComment(request)
    }

    /**
     * commentId is private, so Kotlin code can't read it back once the request is built. Gson
     * still sees it under comment_id.
     */
    class ReportCommentRequest(
        @SerializedName("comment_id") private val commentId: Int
    ) : UseCase.RequestValues
}
