/*
 * Runs add and edit comment requests off the main thread and reports each outcome to an attached
 * CommentView. attachView stores the view. addComment and editComment show loading, build a
 * request, and run the use case on the IO scheduler. Results arrive on the Android main thread,
 * where a success or error handler hides loading and passes on the comment or a mapped error. All
 * subscriptions go into one CompositeSubscription, which detachView clears after dropping the
 * view.
 */
package comment

import app.comment.model.Comment
import rx.schedulers.Schedulers
import app.place.remote.AddCommentUseCase
import app.place.remote.CommentSource
import app.place.remote.EditCommentUseCase
import app.lemon.R
import sd.lemon.domain.exceptions.ApiException
import sd.lemon.domain.exceptions.ClientConnectionException
import sd.lemon.domain.exceptions.TimeoutConnectionException
import sd.lemon.domain.exceptions.UnauthorizeException

class CommentPresenter(
    private val addCommentUseCase: AddCommentUseCase,
    private val editCommentUseCase: EditCommentUseCase,
    private val deleteCommentImagesUseCase: CommentSource
) {

    /**
     * Holds every add and edit subscription so that detachView can unsubscribe them together;
     * clear leaves it usable for later requests.
     */
    private var disposables = rx.subscriptions.CompositeSubscription()
    /**
     * Nullable so that callbacks delivered after detachView do nothing through the safe calls.
     */
    private var view: CommentView? = null

    fun attachView(view: CommentView) {
        this.view = view
    }

    private fun clearSubscriptions() {
        disposables.clear()
    }

    private fun onAddSuccess(comment: Comment) {
        view?.hideLoading()
        view?.onCommentAdded(comment)
    }

    /**
     * Maps failures to view messages: no connection shows a string resource, and a timeout gets
     * its own message. An unauthorized error is handed to the view, and an ApiException shows the
     * server's error message. Anything else shows the throwable's message, which may be null.
     */
    private fun onAddError(e: Throwable?) {
        view?.hideLoading()
        when (e) {
            is ClientConnectionException -> view?.showErrorResource(R.string.error_no_internet)
            is TimeoutConnectionException -> view?.showTimeoutMessage()
            is UnauthorizeException -> view?.onUnauthorized()
            is ApiException -> view?.showErrorMessage(e.apiErrorResponse.message)
            else -> view?.showErrorMessage(e?.message)
        }
    }

    private fun onEditSuccess(comment: Comment) {
        view?.hideLoading()
        view?.onCommentEdited(comment)
    }

    /**
     * Uses the same mapping as onAddError, applied to edit failures.
     */
    private fun onEditError(e: Throwable?) {
        view?.hideLoading()
        when (e) {
            is ClientConnectionException -> view?.showErrorResource(R.string.error_no_internet)
            is TimeoutConnectionException -> view?.showTimeoutMessage()
            is UnauthorizeException -> view?.onUnauthorized()
            is ApiException -> view?.showErrorMessage(e.apiErrorResponse.message)
            else -> view?.showErrorMessage(e?.message)
        }
    }

    /**
     * Loading is shown before the request starts and is hidden in whichever callback runs; a null
     * rating or images value is passed through unchanged.
     */
    fun addComment(comment: String, rating: Int?, placeId: String, images: List<String>?) {
        view?.showLoading()
        // The use case runs on the IO scheduler and its result is delivered on the main thread, so
        // the handlers can update the view directly.
        disposables.add(
            addCommentUseCase.execute(
                AddCommentUseCase.AddCommentRequest(
                    comment,
                    placeId,
                    images,
                    rating
                )
            )
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({ onAddSuccess(it) }, { onAddError(it) })
        )
    }

    /**
     * Works like addComment, but also sends the comment's id, an optional parentId and the ids of
     * images to delete, in the order EditCommentRequest takes them.
     */
    fun editComment(
        commentId: Int,
        comment: String,
        rating: Int?,
        placeId: String,
        parentId: Int?,
        images: List<String>?,
        deletedImagesIds: List<Int>?
    ) {
        view?.showLoading()
        disposables.add(
            editCommentUseCase.execute(
                EditCommentUseCase.EditCommentRequest(
                    placeId,
                    commentId,
                    comment,
                    parentId,
                    images,
                    rating,
                    deletedImagesIds
                )
            )
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({ onEditSuccess(it) }, { onEditError(it) })
        )
    }

    /**
     * Dropping the view first means any callback still delivered does nothing; clearing then
     * unsubscribes pending requests.
     */
    fun detachView() {
        view = null
        clearSubscriptions()
    }
}
