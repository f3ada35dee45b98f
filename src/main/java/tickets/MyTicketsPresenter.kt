/*
 * Loads a booking's tickets for a MyTicketsView and maps each outcome to view calls. Call
 * attachView before loadTickets, because while view is null every view call is skipped. detachView
 * drops the view and cancels pending requests, so a late response cannot reach a destroyed screen.
 */
package tickets

import app.lemon.R
import sd.lemon.domain.exceptions.ApiException
import sd.lemon.domain.exceptions.ClientConnectionException
import sd.lemon.domain.exceptions.TimeoutConnectionException
import sd.lemon.domain.exceptions.UnauthorizeException
import sd.lemon.places.domain.events.GetMyTicketsUseCase
import sd.lemon.places.domain.events.model.Ticket
import rx.subscriptions.CompositeSubscription as SubscriptionHolder
import rx.schedulers.Schedulers
import schedulers.SchedulerProvider

class MyTicketsPresenter(private val getMyTicketsUseCase: GetMyTicketsUseCase) {

    private var view: MyTicketsView? = null
    private val disposables = SubscriptionHolder()

    fun attachView(view: MyTicketsView) {
        this.view = view
    }

    fun loadTickets(bookingId: String) {
        view?.showLoading()
        // Work is subscribed on the io scheduler and results are delivered on the UI scheduler;
        // the order of the observeOn and subscribeOn calls does not change that.
        disposables.add(
            getMyTicketsUseCase.execute(GetMyTicketsUseCase.Request(bookingId))
                .observeOn(SchedulerProvider.uiThread())
                .subscribeOn(Schedulers.io())
                .subscribe(
                    this::onTicketsLoaded,
                    this::onTicketsError
                )
        )
    }

    private fun onTicketsLoaded(response: List<Ticket>) {
        view?.hideLoading()
        view?.displayTickets(response)
    }

    private fun onTicketsError(throwable: Throwable?) {
        view?.hideLoading()
        // Checks run from specific to generic: an ApiException shows the server's message, and
        // anything else shows the throwable's own message, which may be null.
        if (throwable is ClientConnectionException) {
            view?.showErrorResource(R.string.error_no_internet)
        } else if (throwable is TimeoutConnectionException) {
            view?.showTimeoutMessage()
        } else if (throwable is UnauthorizeException) {
            view?.showUnauthorizedMessage()
        } else {
            view?.showErrorMessage(
                if (throwable is ApiException) {
                    throwable.apiErrorResponse.message
                } else {
                    throwable?.message
                }
            )
        }
    }

    fun detachView() {
        view = null
        // clear() unsubscribes every tracked request but leaves the holder usable, so the
        // presenter can be attached and load again.
        disposables.clear()
    }
}
