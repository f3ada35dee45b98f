/*
 * Drives a user profile screen: it loads the user's details, image set and a page of reviews, and
 * sends like, unlike, report and delete requests for comments, passing each outcome to the
 * attached UserProfileView. Every request is subscribed on the io scheduler and observed on
 * SchedulerProvider.ui(), and its subscription goes into one CompositeSubscription, which
 * detachView clears. Callers are expected to call attachView and setUserId before the load
 * methods, because those requests read userId when they are built. Failures in every request go
 * through the same mapping from exception type to a view method.
 */
package app.place.ui

import app.comment.model.Comment
import rx.subscriptions.CompositeSubscription
import rx.Subscriber
import rx.schedulers.Schedulers
import schedulers.SchedulerProvider
import app.place.remote.DeleteCommentSource
import app.place.remote.HideCommentSource
import app.place.remote.RemoveCommentSource
import app.place.remote.ReportCommentUseCase
import app.place.remote.UserCommentsUseCase
import app.place.remote.UserFollowersUseCase
import app.place.remote.UserProfileUseCase
import app.lemon.R
import sd.lemon.domain.exceptions.ApiException
import sd.lemon.domain.exceptions.ClientConnectionException
import sd.lemon.domain.exceptions.TimeoutConnectionException
import sd.lemon.domain.exceptions.UnauthorizeException
import sd.lemon.domain.user.model.UserReviewsImagesItem
import app.comment.model.PlaceImage

class UserCommentsPresenter(
    private val getUserDetailsUseCase: UserProfileUseCase,
    private val getUserCommentsImagesUseCase: UserFollowersUseCase,
    private val getUserReviewsUseCase: UserCommentsUseCase,
    private val likeCommentUseCase: HideCommentSource,
    private val unlikeCommentUseCase: DeleteCommentSource,
    private val deleteCommentUseCase: RemoveCommentSource,
    private val reportCommentUseCase: ReportCommentUseCase) {

    /**
     * Null while no view is attached. Every callback reaches it through a safe call, so results
     * arriving after detachView are dropped.
     */
    private var view: UserProfileView? = null
    /**
     * Holds every in-flight request. clear() unsubscribes them all but leaves the container
     * usable, so requests can still be added after detachView or deleteComment.
     */
    private var subscriptions = CompositeSubscription()
    /**
     * Page index sent by loadReviews, starting at 0.
     */
    private var page = 0
    private var reviews = arrayListOf<Comment>()
    /**
     * Set through setUserId and read when each load request is built. It may be null and is passed
     * on unchanged.
     */
    private var userId: String? = null

    private fun clearSubscriptions() = subscriptions.clear()

    fun likeComment(comment: Comment) {
        val request = HideCommentSource.HideCommentRequest(comment.commentId)
        // Success carries nothing the view needs, so the first callback is empty and only failures
        // reach the view.
        subscriptions.add(likeCommentUseCase.likeComment(request)
                .observeOn(SchedulerProvider.ui())
                .subscribeOn(Schedulers.io())
                .subscribe({
                }, { e ->
                    when (e) {
                        is ClientConnectionException -> {
                            // Maps the failure by type. No connection, timeout and unauthorized
                            // each get their own view call, an ApiException shows the server's
                            // message, and any other throwable shows its own message, which may be
                            // null.
                            view?.showErrorResource(R.string.error_no_internet)
                        }
                        is TimeoutConnectionException -> {
                            view?.showTimeoutMessage()
                        }
                        is UnauthorizeException -> {
                            view?.showUnauthorized()
                        }
                        is ApiException -> {
                            view?.showErrorMessage(e.apiErrorResponse.message)
                        }
                        else -> {
                            view?.showErrorMessage(e?.message)

                        }
                    }
                }))
    }

    fun reportComment(commentId: Int) {
        val request = ReportCommentUseCase.ReportCommentRequest(commentId)
        subscriptions.add(reportCommentUseCase.execute(request)
                .observeOn(SchedulerProvider.ui())
                .subscribeOn(Schedulers.io())
                .subscribe({
                    // The confirmation goes through showErrorResource, the view's only method that
                    // takes a string resource id.
                    view?.showErrorResource(R.string.reported_successfully)
                }, { e ->
                    when (e) {
                        is ClientConnectionException -> {
                            view?.showErrorResource(R.string.error_no_internet)
                        }
                        is TimeoutConnectionException -> {
                            view?.showTimeoutMessage()
                        }
                        is UnauthorizeException -> {
                            view?.showUnauthorized()
                        }
                        is ApiException -> {
                            view?.showErrorMessage(e.apiErrorResponse.message)
                        }
                        else -> {
                            view?.showErrorMessage(e?.message)

                        }
                    }
                }))
    }

    fun unlikeComment(comment: Comment) {
        val request = DeleteCommentSource.DeleteCommentRequest(comment.commentId)
        subscriptions.add(unlikeCommentUseCase.unlikeComment(request)
            .observeOn(SchedulerProvider.ui())
            .subscribeOn(Schedulers.io())
            .subscribe({ t: Void? ->
            }, { e: Throwable? ->
                when (e) {
                    is ClientConnectionException -> {
                        view?.showErrorResource(R.string.error_no_internet)
                    }
                    is TimeoutConnectionException -> {
                        view?.showTimeoutMessage()
                    }
                    is UnauthorizeException -> {
                        view?.showUnauthorized()
                    }
                    is ApiException -> {
                        view?.showErrorMessage(e.apiErrorResponse.message)
                    }
                    else -> {
                        view?.showErrorMessage(e?.message)
                    }
                }
            })
    )}

    fun detachView() {
        view = null
        // Clearing after dropping the view unsubscribes pending requests, so their results are no
        // longer delivered.
        clearSubscriptions()
    }


    fun attachView(view: UserProfileView) {
        this.view = view
    }


    fun deleteComment(commentId: Int) {
        val request = RemoveCommentSource.RemoveCommentRequest(commentId)
        // Unsubscribes every pending request first, including loads and like, unlike or report
        // calls still running. Their results then never reach the view, and only requests started
        // afterwards can report back.
        clearSubscriptions()
        subscriptions.add(deleteCommentUseCase.deleteComment(request)
            .observeOn(SchedulerProvider.ui())
            .subscribeOn(Schedulers.io())
            .subscribe({ t: Void? ->
                view?.showDeleteSuccess() }, { e: Throwable? ->
                when (e) {
                    is ClientConnectionException -> {
                        view?.showErrorResource(R.string.error_no_internet)
                    }
                    is TimeoutConnectionException -> {
                        view?.showTimeoutMessage()
                    }
                    is UnauthorizeException -> {
                        view?.showUnauthorized()
                    }
                    is ApiException -> {
                        view?.showErrorMessage(e.apiErrorResponse.message)
                    }
                    else -> {
                        view?.showErrorMessage(e?.message)
                    }
                }
            })
    )}

    fun loadUserDetails() {
        // The request carries userId as last set, so calling this before setUserId sends null.
        val request = UserProfileUseCase.UserProfileRequest(userId)
        subscriptions.add(getUserDetailsUseCase.execute(request)
                .observeOn(SchedulerProvider.ui())
                .subscribeOn(Schedulers.io())
                .subscribe({ it ->
                    view?.showUserInfo(toUserInfoItem(it))
                }, { e ->
                    when (e) {
                        is ClientConnectionException -> {
                            view?.showErrorResource(R.string.error_no_internet)
                        }
                        is TimeoutConnectionException -> {
                            view?.showTimeoutMessage()
                        }
                        is UnauthorizeException -> {
                            view?.showUnauthorized()
                        }
                        is ApiException -> {
                            view?.showErrorMessage(e.apiErrorResponse.message)
                        }
                        else -> {
                            view?.showErrorMessage(e?.message)
                        }
                    }
                }))
    }

    fun loadReviews() {
        // Asks for page number `page` with six reviews per page; for example, page 0 covers the
        // first six. Results go to ReviewsSubscriber rather than to inline lambdas.
        val req = UserCommentsUseCase.UserCommentsRequest(userId, page, 6)
        subscriptions.add(getUserReviewsUseCase.execute(req)
                .observeOn(SchedulerProvider.ui())
                .subscribeOn(Schedulers.io())
                .subscribe(ReviewsSubscriber()))
    }

    fun loadImages() {
        val request = UserFollowersUseCase.UserFollowersRequest(userId)
        subscriptions.add(getUserCommentsImagesUseCase.execute(request)
                .observeOn(SchedulerProvider.ui())
                .subscribeOn(Schedulers.io())
                .subscribe({ it ->
                    val list = arrayListOf<UserReviewsImagesItem>()
                    // Wraps the whole emitted list in one UserReviewsImagesItem, so showImages
                    // receives a one-element list; for example, 12 images arrive as one item
                    // holding all 12.
                    list.add(UserReviewsImagesItem(it as ArrayList<PlaceImage>))
                    view?.showImages(list) }, { e ->
                    when (e) {
                        is ClientConnectionException -> {
                            view?.showErrorResource(R.string.error_no_internet)
                        }
                        is TimeoutConnectionException -> {
                            view?.showTimeoutMessage()
                        }
                        is UnauthorizeException -> {
                            view?.showUnauthorized()
                        }
                        is ApiException -> {
                            view?.showErrorMessage(e.apiErrorResponse.message)
                        }
                        else -> {
                            view?.showErrorMessage(e?.message)
                        }
                    }
                }))

    }

    fun setUserId(userId: String?) {
        this.userId = userId
    }


    /**
     * Subscriber used by loadReviews. As an inner class it reads the presenter's current view, so
     * a detach between request and response drops the result.
     */
    private inner class ReviewsSubscriber : Subscriber<List<Comment>>() {

        /**
         * Completion needs no action because onNext has already handed the reviews over.
         */
        override fun onCompleted() {
//            NOTHING
        }

        /**
         * Uses the same exception-to-view mapping as the lambda error handlers.
         */
        override fun onError(e: Throwable?) {
            when (e) {
                is ClientConnectionException -> {
                    view?.showErrorResource(R.string.error_no_internet)
                }
                is TimeoutConnectionException -> {
                    view?.showTimeoutMessage()
                }
                is UnauthorizeException -> {
                    view?.showUnauthorized()
                }
                is ApiException -> {
                    view?.showErrorMessage(e.apiErrorResponse.message)
                }
                else -> {
                    view?.showErrorMessage(e?.message)
                }
            }
        }

        override fun onNext(reviews: List<Comment>) {
            // Passes the emitted page straight to the view; the presenter keeps no copy of it.
            view?.showReviews(reviews as ArrayList<Comment>)
        }

    }

    companion object
}
