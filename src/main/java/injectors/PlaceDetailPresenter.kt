/*
 * Drives a place detail screen. It loads a place and its comments through use cases, handles
 * likes, reports, deletes and favorites, and pushes every result to an attached PlaceDetailView.
 * Each network call runs on Schedulers.io() and is observed on SchedulerProvider.mainThread(). Its
 * Subscription goes into one shared bag, which detachView and deleteComment clear. The caller must
 * attachView and then initWithPlaceId or initWithPlace before anything reads placeId or place,
 * since both are lateinit. The shared page counter decides whether loaded comments replace or
 * extend the list.
 */
package injectors

import android.location.Location
import app.comment.model.Comment
import app.comment.model.EmptyItem
import app.comment.model.LoadingItem
import app.comment.model.Place2
import app.comment.model.PlaceImage
import app.config2.Session
import app.place.remote.DeleteCommentSource
import app.place.remote.HideCommentSource
import app.place.remote.PlaceCommentsUseCase
import app.place.remote.PlaceHideSource
import app.place.remote.PlaceLocationUseCase
import app.place.remote.PlaceRemovalSource
import app.place.remote.RemoveCommentSource
import app.place.remote.ReportCommentUseCase
import app.rx2.SubscriptionBag
import schedulers.SchedulerProvider
import cart.CartManager
import cart.DeliveryLocation
import rx.Subscription
import rx.schedulers.Schedulers
import app.lemon.R
import sd.lemon.domain.exceptions.ApiException
import sd.lemon.domain.exceptions.ClientConnectionException
import sd.lemon.domain.exceptions.TimeoutConnectionException
import sd.lemon.domain.exceptions.UnauthorizeException

class PlaceDetailPresenter(
        private val getPlaceDetailsUseCase: PlaceLocationUseCase,
        private val getPlaceCommentsUseCase: PlaceCommentsUseCase,
        private val addPlaceToFavoritesUseCase: PlaceRemovalSource,
        private val removePlaceFromFavoritesUseCase: PlaceHideSource,
        private val likeCommentUseCase: HideCommentSource,
        private val unlikeCommentUseCase: DeleteCommentSource,
        private val deleteCommentUseCase: RemoveCommentSource,
        private val reportCommentUseCase: ReportCommentUseCase,
        private val cartManager: CartManager,
        private val session: Session
) {

    companion object

    /**
     * Null until attachView and again after detachView. Every call goes through ?., so results
     * that arrive while detached are silently dropped.
     */
    private var view: PlaceDetailView? = null

    /**
     * Set by initWithPlace or by a successful loadPlace. onStoreSelected and the favorite
     * callbacks read it and throw UninitializedPropertyAccessException if neither has happened.
     */
    private lateinit var place: Place2

    /**
     * Set by either init method. Every request built from it needs one of them to have run first.
     */
    private lateinit var placeId: String

    /**
     * May be null, in which case loadPlace sends null latitude and longitude.
     */
    private var currentLocation: Location? = null

    /**
     * Zero-based index of the comments page last requested. At 0 the shown list is replaced;
     * higher values append.
     */
    private var page = 0

    /**
     * Holds every request started here, so detachView and deleteComment can clear them together.
     */
    private val subscriptions: SubscriptionBag = SubscriptionBag()

    private fun loadComments() {

        // Captured before the async call, so the callback branches on the page this request asked
        // for even if page changes before it returns.
        val requestedPage = page
        // Pages hold 10 comments, so page 2 asks for the third batch of 10.
        val request = PlaceCommentsUseCase.PlaceCommentsRequest(placeId, requestedPage, 10)

        val subscription: Subscription = getPlaceCommentsUseCase.execute(request)
                .observeOn(SchedulerProvider.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({ comments ->
                    when (requestedPage) {
                        // Page 0 replaces the list, and showComments takes an ArrayList, hence the
                        // cast. Later pages are appended.
                        0 ->
                            view?.showComments(comments as ArrayList<Comment>)
                        else ->
                            view?.appendComments(comments)
                    }
                }, { e ->
                    when (e) {
                        is ClientConnectionException -> view?.showMessage(R.string.error_no_internet)
                        is TimeoutConnectionException -> view?.showTimeoutMessage()
                        is UnauthorizeException -> view?.onUnauthorized()
                        else -> {
                            // Errors not matched above: an ApiException shows the server's message
                            // from apiErrorResponse, and anything else shows its own message,
                            // which may be null.
                            val message = if (e is ApiException) {
                                e.apiErrorResponse.message
                            } else {
                                e.message
                            }
                            view?.showErrorMessage(message)
                        }
                    }
                })

        // Tracked so detachView can clear it. deleteComment also clears the whole bag.
        subscriptions.add(subscription)
    }

    fun loadPlace() {

        // Both coordinates are null when currentLocation is null.
        val request = PlaceLocationUseCase.PlaceLocationRequest(placeId, currentLocation?.latitude, currentLocation?.longitude)

        val disposable = getPlaceDetailsUseCase.execute(request)
                .observeOn(SchedulerProvider.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({ place ->
                    this.place = place
                    // The place was stored just above, so onStoreSelected and the favorite toggles
                    // read this fresh copy; showPlace only redraws.
                    showPlace(place)
                    // Comments are fetched only after the place arrives, restarting from page 0.
                    refreshComments()
                }, { e ->
                    when (e) {
                        is ClientConnectionException -> view?.showMessage(R.string.error_no_internet)
                        is TimeoutConnectionException -> view?.showTimeoutMessage()
                        is UnauthorizeException -> view?.onUnauthorized()
                        else -> {
                            val message = if (e is ApiException) {
                                e.apiErrorResponse.message
                            } else {
                                e.message
                            }
                            view?.showErrorMessage(message)
                        }
                    }
                })

        subscriptions.add(disposable)
    }

    /**
     * Clears the image gallery until loadPlace supplies images. It does not set place, so
     * loadPlace must succeed before onStoreSelected or a favorite change.
     */
    fun initWithPlaceId(placeId: String, currentLocation: Location?) {
        this.placeId = placeId
        this.currentLocation = currentLocation

        view?.showImages(emptyList())
    }

    /**
     * Draws the given place at once without a network call. Comments are not loaded until
     * refreshComments or reloadPlace.
     */
    fun initWithPlace(place: Place2, currentLocation: Location?) {
        this.place = place
        this.placeId = place.placeId
        this.currentLocation = currentLocation

        showPlace(place)
    }

    fun loadMoreComments() {
        // Advances before loading: after page 0, the first call requests page 1 and the result is
        // appended.
        page++
        loadComments()
    }

    fun sharePlace(placeId: String, link: String) {
        // Only caches the link for this placeId; a later getPlaceLink hands it to the view.
        PlaceLinkCache.putLink(placeId, link)
    }

    fun likeComment(comment: Comment) {

        val request = HideCommentSource.HideCommentRequest(comment.commentId)

        val disposable = likeCommentUseCase.likeComment(request)
                .observeOn(SchedulerProvider.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({
                    view?.showCommentLiked()
                }, { e ->
                    when (e) {
                        is ClientConnectionException -> view?.showMessage(R.string.error_no_internet)
                        is TimeoutConnectionException -> view?.showTimeoutMessage()
                        is UnauthorizeException -> view?.onUnauthorized()
                        else -> {
                            val message = if (e is ApiException) {
                                e.apiErrorResponse.message
                            } else {
                                e.message
                            }
                            view?.showErrorMessage(message)
                        }
                    }
                })

        subscriptions.add(disposable)
    }

    fun refreshComments() {
        // Restarts paging, so the page 0 result replaces whatever comments the view shows.
        page = 0
        loadComments()
    }

    fun onStoreSelected(userLocation: Location?, storeId: String) {
        // userLocation must be non-null. Session takes the possibly null coordinates here, but the
        // !! below throws a NullPointerException on null after Session has already been changed.
        Session.setLatLng(userLocation?.latitude, userLocation?.longitude)
        Session.setOnline(true)

        cartManager.location = DeliveryLocation(userLocation!!.latitude, userLocation.longitude)

        // Routes by the stored place: delivery-enabled places open the store menu, others open the
        // store selection, both with storeId.
        if (place.deliveryEnabled) {
            view?.openStoreMenu(storeId)
        } else {
            view?.openStoreSelection(storeId)
        }
    }

    fun reloadPlace() {
        // Page 0 is requested here and again through refreshComments once the place arrives. Each
        // result replaces the list.
        page = 0
        loadPlace()
        loadComments()
    }

    /**
     * On success shows the reported_successfully string; the response itself is not read.
     */
    fun reportComment(commentId: Int) {

        val request = ReportCommentUseCase.ReportCommentRequest(commentId)

        val disposable = reportCommentUseCase.execute(request)
                .observeOn(SchedulerProvider.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({ response ->
                    view?.showMessage(R.string.reported_successfully)
                }, { e ->
                    when (e) {
                        is ClientConnectionException -> view?.showMessage(R.string.error_no_internet)
                        is TimeoutConnectionException -> view?.showTimeoutMessage()
                        is UnauthorizeException -> view?.onUnauthorized()
                        else -> {
                            val message = if (e is ApiException) {
                                e.apiErrorResponse.message
                            } else {
                                e.message
                            }
                            view?.showErrorMessage(message)
                        }
                    }
                })

        subscriptions.add(disposable)
    }

    fun getPlaceLink(placeId: String) {
        // Null when sharePlace never stored a link for this id, and the view receives that null.
        val link = PlaceLinkCache.getLink(placeId)
        view?.sharePlaceLink(link, placeId)
    }

    fun unlikeComment(comment: Comment) {

        val request = DeleteCommentSource.DeleteCommentRequest(comment.commentId)

        val disposable = unlikeCommentUseCase.unlikeComment(request)
                .observeOn(SchedulerProvider.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({
                    view?.showCommentUnliked()
                }, { e ->
                    when (e) {
                        is ClientConnectionException -> view?.showMessage(R.string.error_no_internet)
                        is TimeoutConnectionException -> view?.showTimeoutMessage()
                        is UnauthorizeException -> view?.onUnauthorized()
                        else -> {
                            val message = if (e is ApiException) {
                                e.apiErrorResponse.message
                            } else {
                                e.message
                            }
                            view?.showErrorMessage(message)
                        }
                    }
                })

        subscriptions.add(disposable)
    }

    /**
     * Both favorite calls show any error only through its raw message, without the connection,
     * timeout or unauthorized cases the comment actions handle.
     */
    fun removeFromFavorites() {

        val request = PlaceHideSource.PlaceHideRequest(placeId)

        val disposable = removePlaceFromFavoritesUseCase.removePlaceFromFavoritePlaces(request)
                .observeOn(SchedulerProvider.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({ success ->
                    place.isFavorite = false
                    // The stored place is updated before the view, keeping place.isFavorite in
                    // step with what is shown.
                    view?.setFavorite(false)
                }, { e ->
                    view?.showErrorMessage(e.message)
                })

        subscriptions.add(disposable)
    }

    fun detachView() {
        // Drops the view and clears every tracked request. attachView must be called again before
        // any result is shown.
        view = null
        clearSubscriptions()
    }

    fun addToFavorites() {

        val request = PlaceRemovalSource.PlaceRemovalRequest(placeId)

        val disposable = addPlaceToFavoritesUseCase.addPlaceToFavoritePlaces(request)
                .observeOn(SchedulerProvider.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({ success ->
                    place.isFavorite = true
                    view?.setFavorite(true)
                }, { e ->
                    view?.showErrorMessage(e.message)
                })

        subscriptions.add(disposable)
    }

    fun attachView(view: PlaceDetailView) {
        // Must come before the init methods, since they draw on the view immediately and a null
        // view draws nothing.
        this.view = view
    }

    private fun clearSubscriptions() {
        subscriptions.clear()
    }

    fun deleteComment(commentId: Int) {

        val request = RemoveCommentSource.RemoveCommentRequest(commentId)

        // Clears every tracked request before starting the delete, including pending comment
        // loads, likes and favorite changes.
        clearSubscriptions()

        val subscription: Subscription = deleteCommentUseCase.deleteComment(request)
                .observeOn(SchedulerProvider.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({
                    // Only notifies the view; the comment list is not reloaded here.
                    view?.onCommentDeleted()
                }, { e ->
                    when (e) {
                        is ClientConnectionException -> view?.showMessage(R.string.error_no_internet)
                        is TimeoutConnectionException -> view?.showTimeoutMessage()
                        is UnauthorizeException -> view?.onUnauthorized()
                        else -> {
                            val message = if (e is ApiException) {
                                e.apiErrorResponse.message
                            } else {
                                e.message
                            }
                            view?.showErrorMessage(message)
                        }
                    }
                })

        subscriptions.add(subscription)
    }

    private fun showPlace(updatedPlace: Place2) {

        val place = PlaceMapper.toPlaceDetails(updatedPlace)

        // When placeImages is null, neither the image count nor the gallery is updated.
        updatedPlace.placeImages?.let { images ->
            // Only images that are not attached to a comment
            val placeImages = arrayListOf<PlaceImage>().apply {
                images.forEach {image ->
                if (image.commentId == null) {
                    add(image)
                }
            }
            }

            // With 5 images of which 2 carry a commentId, the count shown is 3.
            view?.showPlaceImagesCount(placeImages.size)
            view?.showImages(placeImages)
        }

        view?.showPlaceInfo(updatedPlace)
        // The raw Place2 goes to showPlaceInfo above, and the mapped PlaceDetailsItem goes here.
        view?.showPlaceDetails(place)
        // An empty header and a loading placeholder are pushed each time a place is drawn, ahead
        // of the comments.
        view?.showCommentsHeader(EmptyItem())
        view?.showCommentsProgress(LoadingItem())
    }

}
