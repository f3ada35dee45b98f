/*
 * Drives a screen of replies under one comment: each public call builds a request for one of seven
 * injected use cases, runs it on the io scheduler, and hands the result or a mapped error to the
 * attached CommentRepliesView on the scheduler from SchedulerProvider.ui(). setReplyTarget must
 * come before reloadFirstPage or loadNextPage, because loading reads the stored comment and place
 * ids. setTopLevel decides which callback deleteReply fires on success. Every request is held in
 * one CompositeSubscription, and paging state lives in page, which the load callbacks read and may
 * roll back.
 */
package comments.ui

import app.comment.model.Comment
import rx.subscriptions.CompositeSubscription
import schedulers.SchedulerProvider
import rx.schedulers.Schedulers
import app.place.remote.CommentPageUseCase
import app.place.remote.DeleteCommentSource
import app.place.remote.EditCommentUseCase
import app.place.remote.HideCommentSource
import app.place.remote.RemoveCommentSource
import app.place.remote.ReportCommentUseCase
import app.place.remote.UpdateCommentUseCase
import app.lemon.R
import sd.lemon.domain.exceptions.ApiException
import sd.lemon.domain.exceptions.ClientConnectionException
import sd.lemon.domain.exceptions.TimeoutConnectionException
import sd.lemon.domain.exceptions.UnauthorizeException

/**
 * Presenter for comment replies
 * Handles loading replies, adding/editing replies, and like/unlike operations
 */
class CommentRepliesPresenter(
    private val addReplyUseCase: UpdateCommentUseCase,
    private val likeCommentUseCase: HideCommentSource,
    private val unlikeCommentUseCase: DeleteCommentSource,
    private val getCommentRepliesUseCase: CommentPageUseCase,
    private val editCommentUseCase: EditCommentUseCase,
    private val deleteCommentUseCase: RemoveCommentSource,
    private val reportCommentUseCase: ReportCommentUseCase
) {
    
    /**
     * Holds every in-flight request; clearing it unsubscribes them all at once so no late callback
     * reaches the view, and the composite can still take new requests afterwards.
     */
    private val subscriptions = CompositeSubscription()
    /**
     * Null until attachView; every callback goes through a safe call, so results that arrive with
     * no view attached are dropped.
     */
    private var view: CommentRepliesView? = null
    
    /**
     * Zero-based index of the latest page asked for; loadNextPage raises it before sending and a
     * failed request may lower it again.
     */
    private var page = 0
    /**
     * commentId and placeId are set only together by setReplyTarget; loadReplies asserts both
     * non-null, so loading before the target is set throws NullPointerException.
     */
    private var commentId: Int? = null
    private var placeId: String? = null
    /**
     * Defaults to false and is read only in deleteReply's success callback.
     */
    private var isTopLevel: Boolean = false
    
    /**
     * A null parentId marks the screen as top level: setTopLevel(null) gives true, setTopLevel(7)
     * gives false.
     */
    fun setTopLevel(parentId: Int?) {
        this.isTopLevel = parentId == null
    }
    
    fun attachView(view: CommentRepliesView) {
        this.view = view
    }
    
    /**
     * clear unsubscribes every pending request but leaves the composite open, so later calls can
     * still add requests to it.
     */
    private fun dispose() {
        this.subscriptions.clear()
    }
    
    /**
     * addReply, editReply and the other actions take their ids as arguments; only loadReplies
     * reads this stored target.
     */
    fun setReplyTarget(commentId: Int, placeId: String) {
        this.commentId = commentId
        this.placeId = placeId
    }
    
    /**
     * Resetting page to 0 makes the response go to showFirstReplies and restarts later
     * loadNextPage calls from page 1.
     */
    fun reloadFirstPage() {
        page = 0
        loadReplies()
    }
    
    fun loadNextPage() {
        // The page index is stepped back when the request fails, so the next call asks for the
        // same page again.
        page++
        loadReplies()
    }
    
    private fun loadReplies() {
        // Captured at send time because page can move before the response arrives, for example
        // when loadNextPage is called twice quickly; the callbacks compare against this copy
        // rather than the live field.
        val requestedPage = page
        // pageSize is fixed at 10, and since index 0 is the first page, pageIndex 2 asks for the
        // third one.
        val request = CommentPageUseCase.CommentPageRequest(
            placeId = placeId!!,
            commentId = commentId!!,
            pageIndex = page,
            pageSize = 10
        )
        
        // The work is subscribed on the io scheduler and observed on the ui scheduler. On error,
        // page is lowered only if the failed request was past page 0 and page still equals it: a
        // failed page 3 with page at 3 resets page to 2, but if loadNextPage had already moved
        // page to 4 it stays. Errors are then mapped: no connection shows the no-internet string,
        // a timeout calls showTimeoutMessage, an UnauthorizeException calls onUnauthorized, and
        // anything else shows the API error message for an ApiException or the throwable's own
        // message.
        subscriptions.add(
            getCommentRepliesUseCase.execute(request)
                .observeOn(SchedulerProvider.ui())
                .subscribeOn(Schedulers.io())
                .subscribe(
                    { replies ->
                        if (requestedPage == 0) {
                            // The callback uses the page index captured when the request was
                            // sent, so a page-0 response always goes to showFirstReplies. The
                            // cast requires the use case to emit an ArrayList.
                            view?.showFirstReplies(replies as ArrayList<Comment>)
                        } else {
                            // Pages after the first reach showReplies as the plain List the use
                            // case emitted, with no cast.
                            view?.showReplies(replies)
                        }
                    },
                    { error ->
                        if (requestedPage > 0 && page == requestedPage) page--
                        when (error) {
                            is ClientConnectionException -> view?.showMessage(R.string.error_no_internet)
                            is TimeoutConnectionException -> view?.showTimeoutMessage()
                            is UnauthorizeException -> view?.onUnauthorized()
                            else -> view?.showErrorMessage(
                                if (error is ApiException) error.apiErrorResponse.message
                                else error?.message
                            )
                        }
                    }
                )
        )
    }
    
    /**
     * The request is built only from comment, placeId, parentId and images, and the comment the
     * use case emits is passed to showNewReply.
     */
    fun addReply(
        comment: String,
        rating: Float?,
        userId: String,
        placeId: String,
        parentId: Int?,
        images: List<String>?
    ) {
        // hideLoading is called on success and on error.
        view?.showLoading()
        // placeId comes from the argument, not from the target stored by setReplyTarget.
        val request = UpdateCommentUseCase.UpdateCommentRequest(
            comment = comment,
            placeId = placeId,
            parentId = parentId,
            images = images
        )
        
        subscriptions.add(
            addReplyUseCase.execute(request)
                .observeOn(SchedulerProvider.ui())
                .subscribeOn(Schedulers.io())
                .subscribe(
                    { addedComment ->
                        view?.hideLoading()
                        view?.showNewReply(addedComment)
                    },
                    { error ->
                        view?.hideLoading()
                        // Loading is already hidden here, so the indicator never outlives a failed
                        // request; the mapping matches the one in loadReplies.
                        when (error) {
                            is ClientConnectionException -> view?.showMessage(R.string.error_no_internet)
                            is TimeoutConnectionException -> view?.showTimeoutMessage()
                            is UnauthorizeException -> view?.onUnauthorized()
                            else -> view?.showErrorMessage(
                                if (error is ApiException) error.apiErrorResponse.message
                                else error?.message
                            )
                        }
                    }
                )
        )
    }
    
    /**
     * Sends placeId, commentId, comment, parentId and rating, then shows the comment the use case
     * emits via showEditedReply.
     */
    fun editReply(
        commentId: Int,
        comment: String,
        rating: Int?,
        userId: String,
        placeId: String,
        parentId: Int?,
        images: List<String>?
    ) {
        // Each outcome below calls hideLoading, so this indicator is always paired with one hide.
        view?.showLoading()
        // images and deletedImagesIds are always sent as null, whatever the caller passes.
        val request = EditCommentUseCase.EditCommentRequest(
            placeId = placeId,
            commentId = commentId,
            comment = comment,
            parentId = parentId,
            images = null,
            rating = rating,
            deletedImagesIds = null
        )
        
        subscriptions.add(
            editCommentUseCase.execute(request)
                .observeOn(SchedulerProvider.ui())
                .subscribeOn(Schedulers.io())
                .subscribe(
                    { editedComment ->
                        view?.hideLoading()
                        view?.showEditedReply(editedComment)
                    },
                    { error ->
                        view?.hideLoading()
                        when (error) {
                            is ClientConnectionException -> view?.showMessage(R.string.error_no_internet)
                            is TimeoutConnectionException -> view?.showTimeoutMessage()
                            is UnauthorizeException -> view?.onUnauthorized()
                            else -> view?.showErrorMessage(
                                if (error is ApiException) error.apiErrorResponse.message
                                else error?.message
                            )
                        }
                    }
                )
        )
    }
    
    /**
     * Shows no loading indicator; success ignores the emitted value and shows the fixed
     * reported_successfully string, while failures go through the same error mapping.
     */
    fun reportComment(commentId: Int) {
        val request = ReportCommentUseCase.ReportCommentRequest(commentId)
        
        subscriptions.add(
            reportCommentUseCase.execute(request)
                .observeOn(SchedulerProvider.ui())
                .subscribeOn(Schedulers.io())
                .subscribe(
                    {
                        view?.showMessage(R.string.reported_successfully)
                    },
                    { error ->
                        when (error) {
                            is ClientConnectionException -> view?.showMessage(R.string.error_no_internet)
                            is TimeoutConnectionException -> view?.showTimeoutMessage()
                            is UnauthorizeException -> view?.onUnauthorized()
                            else -> view?.showErrorMessage(
                                if (error is ApiException) error.apiErrorResponse.message
                                else error?.message
                            )
                        }
                    }
                )
        )
    }
    
    /**
     * Success picks its view callback from isTopLevel, not from anything about replyId.
     */
    fun deleteReply(replyId: Int) {
        val request = RemoveCommentSource.RemoveCommentRequest(replyId)
        
        // Requests still pending from loads, edits, likes or reports keep running alongside the
        // delete.
        subscriptions.add(
            deleteCommentUseCase.deleteComment(request)
                .observeOn(SchedulerProvider.ui())
                .subscribeOn(Schedulers.io())
                .subscribe(
                    {
                        // If setTopLevel was never called, isTopLevel is false and this branch
                        // fires onParentReplyDeleted; after setTopLevel(null) it goes to
                        // onReplyDeleted.
                        if (!isTopLevel) {
                            view?.onParentReplyDeleted()
                        } else {
                            view?.onReplyDeleted()
                        }
                    },
                    { error ->
                        when (error) {
                            is ClientConnectionException -> view?.showMessage(R.string.error_no_internet)
                            is TimeoutConnectionException -> view?.showTimeoutMessage()
                            is UnauthorizeException -> view?.onUnauthorized()
                            else -> view?.showErrorMessage(
                                if (error is ApiException) error.apiErrorResponse.message
                                else error?.message
                            )
                        }
                    }
                )
        )
    }
    
    /**
     * Sends the id through likeCommentUseCase.likeComment; success only signals onLikeChanged with
     * no data, so the view must work out the new like state itself.
     */
    fun likeComment(commentId: Int) {
        val request = HideCommentSource.HideCommentRequest(commentId)
        
        subscriptions.add(
            likeCommentUseCase.likeComment(request)
                .observeOn(SchedulerProvider.ui())
                .subscribeOn(Schedulers.io())
                .subscribe(
                    {
                        view?.onLikeChanged()
                    },
                    { error ->
                        when (error) {
                            is ClientConnectionException -> view?.showMessage(R.string.error_no_internet)
                            is TimeoutConnectionException -> view?.showTimeoutMessage()
                            is UnauthorizeException -> view?.onUnauthorized()
                            else -> view?.showErrorMessage(
                                if (error is ApiException) error.apiErrorResponse.message
                                else error?.message
                            )
                        }
                    }
                )
        )
    }
    
    /**
     * Mirrors likeComment through unlikeCommentUseCase.unlikeComment and ends in the same
     * onLikeChanged signal, so the view cannot tell a like from an unlike by the callback.
     */
    fun unlikeComment(commentId: Int) {
        val request = DeleteCommentSource.DeleteCommentRequest(commentId)
        
        subscriptions.add(
            unlikeCommentUseCase.unlikeComment(request)
                .observeOn(SchedulerProvider.ui())
                .subscribeOn(Schedulers.io())
                .subscribe(
                    {
                        view?.onLikeChanged()
                    },
                    { error ->
                        when (error) {
                            is ClientConnectionException -> view?.showMessage(R.string.error_no_internet)
                            is TimeoutConnectionException -> view?.showTimeoutMessage()
                            is UnauthorizeException -> view?.onUnauthorized()
                            else -> view?.showErrorMessage(
                                if (error is ApiException) error.apiErrorResponse.message
                                else error?.message
                            )
                        }
                    }
                )
        )
    }

    companion object
}
