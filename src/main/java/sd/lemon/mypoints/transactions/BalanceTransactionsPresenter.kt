package sd.lemon.mypoints.transactions

import rx.subscriptions.CompositeSubscription

import sd.lemon.domain.exceptions.ApiException
import sd.lemon.domain.exceptions.ConnectionException
import sd.lemon.domain.point.GetBalanceTransactionsUseCase
import sd.lemon.domain.point.model.BalanceTransaction

import rx.Scheduler
import rx.schedulers.Schedulers

import schedulers.SchedulerProvider

class BalanceTransactionsPresenter(
    private val ioScheduler: Scheduler,
    private val uiScheduler: Scheduler,
    private val getBalanceTransactionsUseCase: GetBalanceTransactionsUseCase
) {
    /**
     * View associated to this presenter.
     */
    private var view: BalanceTransactionsView? = null

    /**
     * Page to request to API.
     */
    private var page = 0

    /**
     * Tag naming this presenter.
     */
    private val tag = "TransactionsPresenter"

    /**
     * Instance composed of {@link Subscription} allowing to add several subscriptions which
     * can be unsubscribed at the same time.
     */
    private val subscriptions = CompositeSubscription()

    /**
     * Items per request.
     */
    private val pageSize = 10

    // region Presenter Lifecycle
    fun attachView(viewBalance: BalanceTransactionsView) {
        this.view = viewBalance
    }

    fun detachView() {
        this.view = null
    }
    // endregion

    fun start() {
        initialLoad()
    }

    fun loadNextPage() {
        // Incremented before the request, so page names the page being fetched when its result
        // arrives.
        page++
        fetchPage()
    }

    fun reload() {
        // When the list is reloaded, we get points from the first page.
        page = 0
        fetchPage()
    }

    // region Request Data
    private fun fetchPage() {
        // The first request sends page 0; with 10 items per page, page 2 is the third batch.
        val useCaseRequest = GetBalanceTransactionsUseCase.Request(pageSize, page)
        val subscription = getBalanceTransactionsUseCase
                .execute(useCaseRequest)
                .observeOn(SchedulerProvider.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe( { loadNextPage ->
                    // Hide loader when receiving an answer from API request.
                    onTransactionsLoaded(loadNextPage)
                }, { throwable ->
                    // Error callback.
                    onLoadError(throwable)
                })

        subscriptions.add(subscription)
    }

    private fun onTransactionsLoaded(transactions: List<BalanceTransaction>?) {
        // hideLoading runs first for every result, so the progress state is left before the list
        // is updated.
        view?.hideLoading()

        // A null result means no more transactions. An empty non-null list on page 0 still
        // replaces the list.
        if (transactions != null) {
            // Page 0 comes from start or reload and replaces the list; later pages are appended.
            if (page == 0) {
                view?.showTransactions(transactions)
            } else {
                view?.showMoreTransactions(transactions, transactions.size >= pageSize)
            }
        } else {
            view?.showEmpty()
        }
    }

    private fun onLoadError(throwable: Throwable) {
        view?.hideLoading()

        val errorMessage = throwable.message
        if (throwable is ConnectionException) {
            view?.showTimeoutMessage()
        } else {
            // ApiException carries the server's message. Other errors fall back to their own
            // message, which may be null.
            view?.showErrorMessage(if (throwable is ApiException)
                throwable.apiErrorResponse.message
            else
                throwable.message)
        }
    }

    private fun initialLoad() {
        // The progress state is shown only on the first load; swipe reloads rely on the swipe
        // spinner instead.
        view?.showLoading()
        reload()
    }
    // endregion

    fun unsubscribe() {
        subscriptions.clear()
    }
}
