/*
 * Loads the list of car types for a view, reading the local cache when it has data and otherwise
 * fetching through GetCarTypesUseCase. attachView must come before start, since every result goes
 * through the nullable view and is dropped while none is attached. A successful remote load is
 * shown and then written to the cache, so later starts take the cache path. On either path a
 * failure is mapped to a view message, and then a single fallback car type is shown. stop cancels
 * pending work in both containers and detaches the view.
 */
package cartype

import com.google.gson.Gson
import io.reactivex.Scheduler
import io.reactivex.disposables.CompositeDisposable
import rx.subscriptions.CompositeSubscription
import schedulers.SchedulerProvider
import app.lemon.R
import sd.lemon.domain.cartype.CarType
import sd.lemon.domain.cartype.GetCarTypesUseCase
import sd.lemon.domain.exceptions.ApiException
import sd.lemon.domain.exceptions.ClientConnectionException
import sd.lemon.domain.exceptions.TimeoutConnectionException
import app.config2.Session

class CarTypePresenter(private val getCarTypesUseCase: GetCarTypesUseCase,
                       private val uiThread: Scheduler,
                       private val ioThread: Scheduler,
                       private val session: Session,
                       private val cacheHelper: CarTypeCacheHelper) {
    private var view: CarTypeView? = null
    private var selectedCarType: CarType? = null
    /**
     * Holds the RxJava 2 work: the remote request and the main-thread hand-offs of cache results.
     */
    private val compositeDisposable = CompositeDisposable()
    /**
     * Holds the RxJava 1 cache subscription, which is a Subscription rather than a Disposable.
     */
    private val subscriptions = CompositeSubscription()

    // Single default car type shown when loading fails
    private fun showFallbackCarTypes() {
        // Parses a fixed JSON literal into one CarType with Gson and shows it as a one-item list,
        // which replaces whatever the adapter held.
        view?.showCarTypes(listOf(Gson().fromJson("{\"id\":1,\"car_name\":\"نعناع Go\",\"description\":\"خيارك المفضل للمشاوير اليومية\",\"seats\":\"1\u20134\",\"image_url\":\"https://cdn.example/car_types/ar/ic_mint_go2.png\"}", CarType::class.java)))
    }

    private fun loadCarTypesRemote() {
        // Clearing both containers first cancels any load still running, so only one result
        // reaches the view.
        compositeDisposable.clear()
        subscriptions.clear()
        val request = GetCarTypesUseCase.Request()
        compositeDisposable.add(
                this.getCarTypesUseCase.execute(request)
                        .observeOn(uiThread)
                        .subscribeOn(ioThread)
                        .subscribe(
                                { list -> this.onRemoteCarTypesLoaded(list) },
                                { error -> this.onRemoteCarTypesError(error) }))
    }

    private fun onRemoteCarTypesLoaded(list: List<CarType>) {
        view?.showCarTypes(list)
        cacheHelper.saveCarTypes(list)
    }

    private fun onRemoteCarTypesError(error: Throwable) {
        if (error is ClientConnectionException) {
            view?.showErrorResource(R.string.error_no_internet)
        } else if (error is TimeoutConnectionException) {
            view?.showTimeoutMessage()
        } else if (error is ApiException) {
            view?.showErrorMessage(error.apiErrorResponse?.message)
        } else {
            view?.showErrorMessage(error.message)
        }
        showFallbackCarTypes()
    }

    private fun loadCarTypesFromCache() {
        compositeDisposable.clear()
        subscriptions.clear()
        subscriptions.add(
                this.cacheHelper.getCarTypes()
                        .subscribeOn(SchedulerProvider.io())
                        .subscribe(
                                { list -> compositeDisposable.add(uiThread.scheduleDirect { this.onCachedCarTypesLoaded(list) }) },
                                { error -> compositeDisposable.add(uiThread.scheduleDirect { this.onCachedCarTypesError(error) }) }))
    }

    private fun onCachedCarTypesLoaded(list: List<CarType>?) {
        // A null cache result shows nothing, so the placeholder rows stay.
        if (list != null) {
            view?.showCarTypes(list)
        }
    }

    private fun onCachedCarTypesError(error: Throwable) {
        if (error is ClientConnectionException) {
            view?.showErrorResource(R.string.error_no_internet)
        } else if (error is TimeoutConnectionException) {
            view?.showTimeoutMessage()
        } else if (error is ApiException) {
            view?.showErrorMessage(error.apiErrorResponse.message)
        } else {
            view?.showErrorMessage(error.message)
        }
        showFallbackCarTypes()
    }

    private fun loadCarTypes() {
        // The cache check runs once per start, and the remote path is taken only when it returns
        // false.
        if (cacheHelper.hasCachedCarTypes()) {
            loadCarTypesFromCache()
        } else {
            loadCarTypesRemote()
        }
    }

    fun attachView(carTypeView: CarTypeView) {
        view = carTypeView
    }

    fun selectCarType(carType: CarType) {
        selectedCarType = carType
        view?.showSelectedCarType(carType)
    }

    fun start() {
        view?.showLoading()
        loadCarTypes()
    }

    fun stop() {
        compositeDisposable.clear()
        subscriptions.clear()
        view = null
    }

    companion object {
        private val TAG = "CarTypePresenter"
    }
}
