/*
 * Drives a paged list of one user's comment reviews and the delete, report, like and unlike
 * actions on them, and reports results to an attached CommentReviewsView. Each request subscribes
 * on the io scheduler and delivers on the main thread. All subscriptions live in one holder, so
 * detachView can cancel them. setUserId must come before any load, and results that arrive with no
 * view attached are dropped.
 */
package app.reviews

import app.comment.model.Comment
import app.comment.model.ReportReviewResponse
import app.config2.Session
import app.lemon.R
import sd.lemon.domain.exceptions.ApiException
import sd.lemon.domain.exceptions.ClientConnectionException
import sd.lemon.domain.exceptions.ConnectionException
import sd.lemon.domain.exceptions.TimeoutConnectionException
import sd.lemon.domain.exceptions.UnauthorizeException
import app.place.remote.DeleteCommentSource
import app.place.remote.HideCommentSource
import app.place.remote.ReportCommentUseCase
import app.place.remote.RemoveCommentSource
import app.place.remote.UserCommentsUseCase
import rx.subscriptions.CompositeSubscription as SubscriptionHolder
import rx.schedulers.Schedulers
import schedulers.SchedulerProvider

class CommentReviewsPresenter(private val getUserReviewsUseCase: UserCommentsUseCase,
                              private val deleteCommentUseCase: RemoveCommentSource,
                              private val likeCommentUseCase: HideCommentSource,
                              private val unlikeCommentUseCase: DeleteCommentSource,
                              private val reportCommentUseCase: ReportCommentUseCase,
                              private val session: Session) {

  /**
   * Set only by setUserId; loading before that throws because the property is still uninitialized.
   */
  private lateinit var userId: String
  /**
   * Zero-based page index sent with each load. reloadReviews resets it to 0 and loadNextPage
   * increments it before loading, so the sequence is 0, 1, 2.
   */
  private var page: Int = 0
  private var view: CommentReviewsView? = null
  private var disposables: SubscriptionHolder = SubscriptionHolder()
  private var reviews = ArrayList<Comment>()
  /**
   * Kept so a new page load can cancel the previous one.
   */
  private var loadSubscription: rx.Subscription? = null


  /**
   * Notifies the view of the change first, then loads page 0 for the new user.
   */
  fun setUserId(userId: String) {
    this.userId = userId
    view?.onUserChanged()
    reloadReviews()
  }

  fun attachView(view: CommentReviewsView) {
    this.view = view
  }

  /**
   * Clearing unsubscribes every pending request, and with the view null any callback that still
   * runs does nothing.
   */
  fun detachView() {
    this.view = null
    clearDisposables()
  }

  fun refreshReviews() {
    reviews.clear()
    reloadReviews()
  }

  fun reloadReviews() {
    page = 0
    loadReviews()
  }

  /**
   * From page 0 this requests page 1, which ReviewsSubscriber appends rather than using to replace
   * the list.
   */
  fun loadNextPage() {
    page++
    loadReviews()
  }

  private fun loadReviews() {
    // Asks for ten comments per page for the current user and page.
    val request = UserCommentsUseCase.UserCommentsRequest(userId, page, 10)
    // Removing it from the holder also unsubscribes the previous load, so an earlier, slower page
    // cannot arrive after the newer one.
    loadSubscription?.let { disposables.remove(it) }
    val subscription = getUserReviewsUseCase.execute(request)
      .observeOn(SchedulerProvider.mainThread())
      .subscribeOn(Schedulers.io())
      .subscribe(ReviewsSubscriber())
    loadSubscription = subscription
    disposables.add(subscription)
  }

  fun deleteComment(placeId: String, commentId: Int) {
    val request = RemoveCommentSource.RemoveCommentRequest(commentId)
    // Cancels every pending request, including a page load, before deleting.
    clearDisposables()
    // Failures are reported through the same mapping used for like errors.
    disposables.add(deleteCommentUseCase.deleteComment(request)
      .observeOn(SchedulerProvider.mainThread())
      .subscribeOn(Schedulers.io())
      .subscribe({ onDeleteSuccess(it) }, { onLikeError(it) }))
  }

  fun reportComment(commentId: Int) {
    val request = ReportCommentUseCase.ReportCommentRequest(commentId)
    disposables.add(reportCommentUseCase.execute(request)
      .observeOn(SchedulerProvider.mainThread())
      .subscribeOn(Schedulers.io())
      .subscribe({ onReportSuccess(it) }, { onReportError(it) })
    )
  }

  /**
   * Success only tells the view that the like state changed; the loaded list is left untouched.
   */
  fun likeComment(comment: Comment) {
    val request = HideCommentSource.HideCommentRequest(comment.commentId)
    disposables.add(likeCommentUseCase.likeComment(request)
      .observeOn(SchedulerProvider.mainThread())
      .subscribeOn(Schedulers.io())
      .subscribe({ onLikeSuccess(it) }, { onLikeError(it) }))
  }

  fun unlikeComment(comment: Comment) {
    val request = DeleteCommentSource.DeleteCommentRequest(comment.commentId)
    disposables.add(unlikeCommentUseCase.unlikeComment(request)
      .observeOn(SchedulerProvider.mainThread())
      .subscribeOn(Schedulers.io())
      .subscribe({ onUnlikeSuccess(it) }, { onUnlikeError(it) }))
  }

  private fun onDeleteSuccess(it: Void) {
    view?.onCommentDeleted()
  }

  private fun onLikeSuccess(it: Void?) {
    view?.onCommentLikeChanged()
  }

  /**
   * Branches are tested in order and the first match wins. An unlisted error shows its own
   * message, which may be null.
   */
  private fun onLikeError(e: Throwable?) {
    when (e) {
      is ClientConnectionException ->
        view?.showMessage(R.string.error_no_internet)
      is TimeoutConnectionException ->
        view?.showTimeoutMessage()
      is UnauthorizeException -> view?.onUnauthorized()
      is ApiException -> view?.showErrorMessage(e.apiErrorResponse.message)
      else -> view?.showErrorMessage(e?.message)
    }
  }

  private fun onReportSuccess(response: ReportReviewResponse) {
    view?.showMessage(R.string.reported_successfully)
  }

  private fun onReportError(e: Throwable?) {
    when (e) {
      is ClientConnectionException ->
        view?.showMessage(R.string.error_no_internet)
      is TimeoutConnectionException ->
        view?.showTimeoutMessage()
      is UnauthorizeException -> view?.onUnauthorized()
      is ApiException -> view?.showErrorMessage(e.apiErrorResponse.message)
      else -> view?.showErrorMessage(e?.message)
    }
  }

  private fun onUnlikeError(e: Throwable?) {
    when (e) {
      is ClientConnectionException ->
        view?.showMessage(R.string.error_no_internet)
      is TimeoutConnectionException ->
        view?.showTimeoutMessage()
      is UnauthorizeException -> view?.onUnauthorized()
      is ApiException -> view?.showErrorMessage(e.apiErrorResponse.message)
      else -> view?.showErrorMessage(e?.message)
    }
  }

  private fun onUnlikeSuccess(it: Void?) {
    view?.onCommentLikeChanged()
  }


  /**
   * clear() unsubscribes all held subscriptions but keeps the holder usable for new ones.
   */
  private fun clearDisposables() {
    disposables.clear()
  }

  private inner class ReviewsSubscriber : rx.Subscriber<List<Comment>>() {
    override fun onCompleted() {
    }

    /**
     * Unlike the action handlers, this maps any ConnectionException to the timeout message and has
     * no separate unauthorized case.
     */
    override fun onError(e: Throwable?) {
      StringBuilder().append("onError: ").append(e)
      if (e is ConnectionException) {
        view?.showTimeoutMessage()
        return
      }

      view?.showErrorMessage(
          if (e is ApiException) e.apiErrorResponse.message
          else e?.message
      )
    }

    /**
     * page is read when the result arrives. Because older loads are cancelled, it matches the load
     * that produced these reviews.
     */
    override fun onNext(reviews: List<Comment>) {
      // The first page replaces the list, later pages are appended.
      if (page == 0) {
        view?.showFirstPage(reviews as ArrayList<Comment>)
      } else {
        view?.showNextPage(reviews)
      }
    }
  }

  companion object
}
