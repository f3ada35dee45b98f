/*
 * Loads the user's bookings one page at a time through GetMyBookingsUseCase, running on the io
 * scheduler and delivering on the main thread. onTicketsLoaded reads pageIndex when the result
 * arrives: page 0 goes to displayTickets, any later page to appendTickets. refresh resets the
 * index and cancels pending loads. Errors are sorted by exception type into view callbacks. After
 * detachView the view is null, so late results are dropped.
 */
package app.bookings.ui

import rx.subscriptions.CompositeSubscription
import rx.schedulers.Schedulers
import app.lemon.R
import sd.lemon.domain.exceptions.ApiException
import sd.lemon.domain.exceptions.ClientConnectionException
import sd.lemon.domain.exceptions.TimeoutConnectionException
import sd.lemon.domain.exceptions.UnauthorizeException
import sd.lemon.places.domain.events.GetMyBookingsUseCase
import sd.lemon.places.domain.events.model.Booking
import rx.android.schedulers.AndroidSchedulers

class MyTicketsPresenter(private val getMyTicketsUseCase: GetMyBookingsUseCase) {

	private var view: MyTicketsView? = null
	private var pageIndex: Int = 0
	private val disposables = CompositeSubscription()

	fun attachView(view: MyTicketsView) {
		this.view = view
	}

	fun detachView() {
		view = null
		disposables.clear()
	}

	/**
	 * The index is increased before loading, so the first scroll after page 0 requests page 1.
	 */
	fun loadNextPage() {
		pageIndex++
		loadTickets()
	}

	fun start() {
		if (view != null) {
			view!!.showLoading()
		}
		refresh()
	}

	fun refresh() {
		pageIndex = 0
		// Clearing first keeps an older in-flight page from arriving after the reset and being
		// handled as page 0.
		disposables.clear()
		loadTickets()
	}

	private fun loadTickets() {
		val request = GetMyBookingsUseCase.Request(10, pageIndex)
		val subscription = getMyTicketsUseCase.execute(request)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribeOn(Schedulers.io())
				.subscribe({ t -> onTicketsLoaded(t) }, { e -> onLoadError(e) })
		disposables.add(subscription)
	}

	private fun onTicketsLoaded(t: List<Booking>) {
		if (pageIndex == 0) {
			if (view != null) {
				view!!.displayTickets(t)
			}
		} else {
			if (view != null) {
				view!!.appendTickets(t)
			}
		}
	}

	/**
	 * No connection shows a string resource, a timeout shows the timeout state, unauthorized logs
	 * out, ApiException shows the server's message, and anything else shows the throwable's
	 * message, which may be null.
	 */
	private fun onLoadError(e: Throwable?) {
		if (e is ClientConnectionException) {
			if (view != null) {
				view!!.showErrorRes(R.string.error_no_internet)
			}
		} else if (e is TimeoutConnectionException) {
			if (view != null) {
				view!!.showTimeoutMessage()
			}
		} else if (e is UnauthorizeException) {
			if (view != null) {
				view!!.logout2()
			}
		} else if (e is ApiException) {
			if (view != null) {
				view!!.showErrorMessage(e.apiErrorResponse.getMessage())
			}
		} else {
			if (view != null) {
				view!!.showErrorMessage(e?.message)
			}
		}
	}

	companion object
}
