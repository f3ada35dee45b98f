/*
 * Drives a comment thread for one inbox message: paged top-level comments, paged replies under a
 * comment, and creating, editing, deleting, reporting and liking comments. Each action runs its
 * use case on the io scheduler and is observed on the Android main thread. setMessageId must come
 * before loading or creating, since those requests read messageId with !!. The page and reloads
 * fields coordinate paging: reload restarts at page 0 and starts a new generation so older
 * responses are dropped, and loadNextPage advances the page. All subscriptions share one
 * CompositeSubscription, and destroy clears it along with the view.
 */
package app.inbox.replies

import app.config2.Session
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription
import app.lemon.R
import sd.lemon.domain.exceptions.ApiException
import sd.lemon.domain.exceptions.ClientConnectionException
import sd.lemon.domain.exceptions.TimeoutConnectionException
import sd.lemon.domain.inboxmessages.CreateInboxCommentUseCase
import sd.lemon.domain.inboxmessages.DeleteInboxCommentUseCase
import sd.lemon.domain.inboxmessages.GetWellaLinUseCase
import sd.lemon.domain.inboxmessages.LikeInboxCommentUseCase
import sd.lemon.domain.inboxmessages.ReportInboxCommentUseCase
import sd.lemon.domain.inboxmessages.UnlikeInboxCommentUseCase
import sd.lemon.domain.inboxmessages.UpdateInboxCommentUseCase
import sd.lemon.domain.inboxmessages.model.InboxComment

class WellaLinPresenter(private val getWellaLinUseCase: GetWellaLinUseCase,
                             private val deleteInboxCommentUseCase: DeleteInboxCommentUseCase,
                             private val reportInboxCommentUseCase: ReportInboxCommentUseCase,
                             private val createInboxCommentUseCase: CreateInboxCommentUseCase,
                             private val updateInboxCommentUseCase: UpdateInboxCommentUseCase,
                             private val likeInboxCommentUseCase: LikeInboxCommentUseCase,
                             private val unlikeInboxCommentUseCase: UnlikeInboxCommentUseCase,
                             private val session: Session) {

    /**
     * RxJava 1 composite; clear unsubscribes everything added so far and still accepts new
     * subscriptions.
     */
    private val disposables = CompositeSubscription()
    private var view: WellaLinView? = null

    /**
     * Zero-based page of top-level comments last requested; 0 makes results replace the list,
     * higher values append.
     */
    private var page: Int = 0
    /**
     * Generation counter raised by each reload; requestComments compares it so a response from
     * before a newer reload is ignored.
     */
    private var reloads: Int = 0
    /**
     * Null until setMessageId; requestComments, loadReplies and createComment throw
     * NullPointerException if it is still unset.
     */
    private var messageId: Int? = null

    companion object

    /**
     * The view is dropped before unsubscribing, so any callback still running finds no view to
     * touch.
     */
    fun destroy() {
        clearView()
        disposables.clear()
    }

    fun toggleLike(inboxComment: InboxComment) {

        // Picks the request from the current isLiked flag: true sends an unlike and false sends a
        // like. Neither the flag nor the view is updated here or in the callbacks.
        val observable = if (inboxComment.isLiked) {
            unlikeInboxCommentUseCase.execute(UnlikeInboxCommentUseCase.Request(inboxComment.inboxMessageId, inboxComment.id))
        } else {
            likeInboxCommentUseCase.execute(LikeInboxCommentUseCase.Request(inboxComment.inboxMessageId, inboxComment.id))
        }

        val subscription = observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { response -> onLikeSuccess(response) },
                        { error -> onLikeError(error) }
                )
        disposables.add(subscription)
    }

    /**
     * The refresh indicator is hidden at once, before the reload's results arrive.
     */
    fun refresh() {
        view?.hideRefreshing()
        reload()
    }

    /**
     * For example, with page 3 and reloads 1, this sets page 0 and reloads 2, and a still-pending
     * page-3 response tagged with generation 1 is then discarded.
     */
    fun reload() {
        page = 0
        reloads += 1
        requestComments()
    }

    fun reportComment(comment: InboxComment) {
        val observable = reportInboxCommentUseCase.execute(ReportInboxCommentUseCase.Request(comment.id))
        val subscription = observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { response -> onReportSuccess(response) },
                        { error -> onReportError(error) }
                )
        disposables.add(subscription)
    }

    private fun onLikeSuccess(aVoid: Void?) {
        // the outcome of a like or unlike is not shown
    }

    private fun onLikeError(error: Throwable) {
        // the outcome of a like or unlike is not shown
    }

    private fun onReportSuccess(aVoid: Void?) {
        this.view?.showReported()
    }

    /**
     * The first matching exception type wins; for other errors a message is shown only when it is
     * non-null.
     */
    private fun onReportError(error: Throwable) {
        if (error is TimeoutConnectionException) {
            this.view?.showTimeoutMessage()
        } else if (error is ClientConnectionException) {
            this.view?.showErrorResource(R.string.error_no_internet)
        } else if (error is ApiException) {
            this.view?.showErrorMessage(error.apiErrorResponse.message)
        } else {
            error?.message?.let {
                view?.showErrorMessage(it)
            }
        }
    }

    fun attachView(view: WellaLinView) {
        this.view = view
    }

    fun setMessageId(id: Int) {
        messageId = id
    }

    /**
     * Only the exact empty string is rejected, so whitespace-only text is sent. A null
     * parentCommentId posts a top-level comment; for a reply, position must be non-null because
     * onCreateSuccess uses position!!.
     */
    fun createComment(comment: String, parentCommentId: Int?, position: Int?) {
        if (comment.isEmpty()) {
            view?.showEmptyCommentError(R.string.write_comment)
            return
        }
        view?.showSubmitting()
        val subscription = createInboxCommentUseCase
                .execute(CreateInboxCommentUseCase.Request(comment, messageId!!, parentCommentId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { response -> onCreateSuccess(parentCommentId, position, response) },
                        { error -> onCreateError(error) }
                )
        disposables.add(subscription)
    }

    /**
     * Uses the same empty-text rule as createComment, and the view is told about submission before
     * the request starts.
     */
    fun updateComment(commentId: Int, comment: String) {
        if (comment.isEmpty()) {
            view?.showEmptyCommentError(R.string.write_comment)
            return
        }
        view?.showSubmitting()
        val subscription = updateInboxCommentUseCase
                .execute(UpdateInboxCommentUseCase.Request(comment, commentId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { response -> onUpdateSuccess(response) },
                        { error -> onUpdateError(error) }
                )
        disposables.add(subscription)
    }

    /**
     * Fetches 10 replies per page at the caller's pageIndex. It leaves page and reloads untouched,
     * so a reload does not discard reply results.
     */
    fun loadReplies(parentCommentId: Int, position: Int, pageIndex: Int) {
        "pageIndex: $pageIndex"
        val subscription = getWellaLinUseCase.execute(GetWellaLinUseCase.Request(messageId!!,
                parentCommentId, 10, pageIndex))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { response -> onRepliesLoaded(position, response) },
                        { error -> onRepliesError(error) }
                )
        disposables.add(subscription)
    }

    /**
     * The page is raised before the request; if that request fails, requestComments rolls it back.
     */
    fun loadNextPage() {
        page += 1
        requestComments()
    }

    fun deleteComment(comment: InboxComment) {
        val subscription = deleteInboxCommentUseCase.execute(DeleteInboxCommentUseCase.Request(comment.id))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { response -> onDeleteSuccess(response) },
                        { error -> onDeleteError(error) }
                )
        disposables.add(subscription)
    }

    //region private members

    private fun onDeleteSuccess(aVoid: Void?) {
        // After a delete, the list is reloaded from page 0 so showComments replaces it.
        view?.showDeleted()
        reload()
    }

    private fun onDeleteError(error: Throwable) {
        if (error is TimeoutConnectionException) {
            this.view?.showTimeoutMessage()
        } else if (error is ClientConnectionException) {
            this.view?.showErrorResource(R.string.error_no_internet)
        } else if (error is ApiException) {
            this.view?.showErrorMessage(error.apiErrorResponse.message)
        } else {
            error?.message?.let {
                view?.showErrorMessage(it)
            }
        }
    }

    /**
     * Captures page and reloads at send time. A success is applied only if no reload happened
     * since. On error, page steps back only when it is the same generation, the same page and
     * above 0. For example, loadNextPage moves page from 1 to 2, the request fails, and page
     * returns to 1, so the next loadNextPage asks for page 2 again. The error is shown whatever
     * the generation.
     */
    private fun requestComments() {
        val requestedPage = page
        val requestedReload = reloads
        // A null parent id asks for top-level comments, 10 per page.
        val subscription = getWellaLinUseCase.execute(GetWellaLinUseCase.Request(messageId!!, null, 10, page))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { response -> if (requestedReload == reloads) onCommentsLoaded(response) },
                        { error ->
                            if (requestedReload == reloads && requestedPage == page && page > 0) page -= 1
                            onCommentsError(error)
                        }
                )
        disposables.add(subscription)
    }

    /**
     * Loading is hidden even when the response is null.
     */
    private fun onCommentsLoaded(comments: List<InboxComment>?) {
        this.view?.hideLoading()
        if (comments == null) {
            return
        }
        // Decides between replace and append from the current page field, not the page the request
        // was sent for.
        if (this.page == 0 && view != null) {
            view?.showComments(comments)
        } else {
            view?.appendComments(comments)
        }
    }

    private fun onCommentsError(error: Throwable) {
        this.view?.hideLoading()
        if (error is TimeoutConnectionException) {
            this.view?.showTimeoutMessage()
        } else if (error is ClientConnectionException) {
            this.view?.showErrorResource(R.string.error_no_internet)
        } else if (error is ApiException) {
            this.view?.showErrorMessage(error.apiErrorResponse.message)
        } else {
            error?.message?.let {
                view?.showErrorMessage(it)
            }
        }
    }

    /**
     * Replies are passed back with the caller's position so the view can place them under that
     * item.
     */
    private fun onRepliesLoaded(position: Int, comments: List<InboxComment>?) {
        this.view?.hideLoading()
        if (comments == null) {
            return
        }
        view?.showReplies(comments, position)
    }

    private fun onRepliesError(error: Throwable) {
        this.view?.hideLoading()
        if (error is TimeoutConnectionException) {
            this.view?.showTimeoutMessage()
        } else if (error is ClientConnectionException) {
            this.view?.showErrorResource(R.string.error_no_internet)
        } else if (error is ApiException) {
            this.view?.showErrorMessage(error.apiErrorResponse.message)
        } else {
            error?.message?.let {
                view?.showErrorMessage(it)
            }
        }
    }

    /**
     * The returned comment's user is overwritten with the session user before it is shown.
     */
    private fun onCreateSuccess(parentCommentId: Int?, position: Int?, comment: InboxComment) {
        session.user.let { comment.user = it }
        if (parentCommentId == null) {
            view?.showNewComment(comment)
        } else {
            view?.showNewReply(comment, position!!)
        }
    }

    private fun onCreateError(error: Throwable) {
        if (error is TimeoutConnectionException) {
            this.view?.showTimeoutMessage()
        } else if (error is ClientConnectionException) {
            this.view?.showErrorResource(R.string.error_no_internet)
        } else if (error is ApiException) {
            this.view?.showErrorMessage(error.apiErrorResponse.message)
        } else {
            error?.message?.let { view?.showErrorMessage(it) }
        }
    }

    /**
     * As in onCreateSuccess, the session user is attached to the edited comment before it is
     * shown.
     */
    private fun onUpdateSuccess(comment: InboxComment) {
        session.user.let { comment.user = it }
        view?.showUpdatedComment(comment)
    }

    private fun onUpdateError(error: Throwable) {
        if (error is TimeoutConnectionException) {
            this.view?.showTimeoutMessage()
        } else if (error is ClientConnectionException) {
            this.view?.showErrorResource(R.string.error_no_internet)
        } else if (error is ApiException) {
            this.view?.showErrorMessage(error.apiErrorResponse.message)
        } else {
            error?.message?.let {
                view?.showErrorMessage(it)
            }
        }
    }

    /**
     * Only drops the view reference; subscriptions are cleared separately in destroy.
     */
    private fun clearView() {
        view = null
    }

    //endregion
}
