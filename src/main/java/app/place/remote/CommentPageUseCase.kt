/*
 * Pages through the replies to one comment via PlaceRepository2.getCommentReplies.
 */
package app.place.remote

import app.comment.model.Comment
import commons.UseCase
import rx.Observable

class CommentPageUseCase(private val repository: PlaceRepository2) : UseCase<CommentPageUseCase.CommentPageRequest, List<Comment>> {

    override fun execute(requestValues: CommentPageRequest): Observable<List<Comment>> {
        return repository.getCommentReplies(requestValues)
    }

    /**
     * placeId is private, so Kotlin callers can't read it back, unlike commentId and the page
     * values. None of these fields has a JSON key annotation.
     */
    class CommentPageRequest(
            private val placeId: String,
            val commentId: Int,
            val pageIndex: Int,
            val pageSize: Int
    ) : UseCase.RequestValues
}
