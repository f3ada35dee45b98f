/*
 * Drives the event booking screen. Each public action reads the stored event id, runs one domain
 * use case on the io scheduler, and hands its result or error to the attached view on the main
 * thread. Callers must set the event id before any loading, booking, checking or sharing call.
 * Detaching drops the view and clears the subscription bag, so results that arrive afterwards find
 * no view. Failures are mapped in a fixed order to connection, timeout, unauthorized,
 * server-message or generic displays. Ticket counts live in the injected cart, and share links
 * come from the process-wide event cache.
 */
package app.eventbooking

import app.lemon.R
import sd.lemon.domain.exceptions.ApiException
import sd.lemon.domain.exceptions.ClientConnectionException
import sd.lemon.domain.exceptions.TimeoutConnectionException
import sd.lemon.domain.exceptions.UnauthorizeException
import sd.lemon.places.domain.events.BookEventTicketsUseCase
import sd.lemon.places.domain.events.CheckBookingUseCase
import sd.lemon.places.domain.events.GetEventDetailsUseCase
import sd.lemon.places.domain.events.GetEventTimeSlotsUseCase
import sd.lemon.places.domain.events.GetTicketsTypesUseCase
import sd.lemon.places.domain.events.model.BookingRequest
import sd.lemon.places.domain.events.model.Event
import app.rx2.SubscriptionBag
import rx.schedulers.Schedulers
import schedulers.SchedulerProvider
import java.math.BigDecimal

class EventBookingPresenter(private val getEventDetailsUseCase: GetEventDetailsUseCase,
                            private val getTicketsTypesUseCase: GetTicketsTypesUseCase,
                            private val bookEventTicketsUseCase: BookEventTicketsUseCase,
                            private val getEventTimeSlotsUseCase: GetEventTimeSlotsUseCase,
                            private val checkBookingUseCase: CheckBookingUseCase,
                            private val eventBookingManager: BookingCart) {

    /**
     * Nullable so that callbacks arriving after detachView fall through the safe calls instead of
     * reaching a released screen.
     */
    private var view: EventBookingView? = null

    /**
     * Must be set through setEventId before any method that reads it, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var eventId: String

    /**
     * Filled only by a successful loadEventDetails. shareEvent passes it as it is, so it is still
     * null if sharing happens before the details arrive.
     */
    private var event: Event? = null

    /**
     * Holds every request subscription so that detachView can clear them together.
     */
    private var subscriptions: SubscriptionBag = SubscriptionBag()

    /**
     * Stores the link in the static cache under the event id so a later shareEvent for that id
     * finds it. A second call for the same id overwrites the first link.
     */
    fun cacheDynamicLink(eventId: String, dynamicLink: String) {
        EventCache.putDynamicLink(eventId, dynamicLink)
    }

    fun shareEvent() {
        // Null when no link was cached for this id, and it is passed to the view unchanged.
        val dynamicLink = EventCache.getDynamicLink(eventId)
        view?.showShareSheet(dynamicLink, eventId, event)
    }

    fun addTicket(ticketTypeId: Int, totalPrice: BigDecimal) {
        eventBookingManager.removeTicket(ticketTypeId, totalPrice)
    }

    fun removeTicket(ticketTypeId: Int, totalPrice: BigDecimal) {
        eventBookingManager.addTicket(ticketTypeId, totalPrice)
    }

    /**
     * Calling this again points later requests at the new id, but requests already in flight still
     * deliver their results.
     */
    fun setEventId(eventId: String) {
        this.eventId = eventId
    }

    fun detachView() {
        this.view = null
        unsubscribeAll()
    }

    fun attachView(view: EventBookingView) {
        this.view = view
    }

    /**
     * Validates locally before any network call. Both failed checks show a string resource and
     * return without showing progress or adding a subscription.
     */
    fun bookTickets(tickets: List<BookingRequest>, bookingTime: String?, requireBookingTime: Boolean) {
        // all is true for an empty list too, so an empty list is rejected the same way as
        // quantities 0 and 0, while quantities 0 and 2 pass.
        val isNoTicketSelected = tickets.all { it.ticketsQty == 0 }
        if (isNoTicketSelected) {
            view?.showErrorResource(R.string.no_tickets_added)
            return
        }
        // A time is demanded only when the caller asks for it. With requireBookingTime false, a
        // null time passes and is sent as null in the request.
        val isBookingTimeRequired = requireBookingTime && (bookingTime == null)
        if (isBookingTimeRequired) {
            view?.showErrorResource(R.string.no_booking_time_selected)
            return
        }

        // Progress appears only after validation passes, and both callbacks below hide it again.
        view?.showProgress()
        val useCaseRequest = BookEventTicketsUseCase.Request(eventId, bookingTime, tickets)
        // subscribeOn runs the request on io and observeOn moves both callbacks to the main
        // thread. The subscription is kept so that detachView can drop it.
        subscriptions.add(bookEventTicketsUseCase
                .execute(useCaseRequest)
                .observeOn(SchedulerProvider.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({ t ->
                    view?.hideProgress()
                    view?.showBooking(t)
                }, { e ->
                    view?.hideProgress()
                    // The checks run top to bottom and the first match wins. An ApiException shows
                    // the server message through showApiError, and any other error falls back to
                    // its own message.
                    if (e is ClientConnectionException) {
                        view?.showErrorResource(R.string.error_no_internet)
                    } else if (e is TimeoutConnectionException) {
                        view?.showTimeoutMessage()
                    } else if (e is UnauthorizeException){
                        view?.showUnauthorizedError()
                    } else if (e is ApiException){
                        view?.showApiError(e.apiErrorResponse.message)
                    } else {
                        view?.showErrorMessage(e.message)
                    }
                }))
    }

    /**
     * Unlike bookTickets, this sends the requests held in the cart rather than a list from the
     * caller, and it skips the empty-ticket and booking-time checks.
     */
    fun checkBooking(){
        view?.showProgress()
        val requests = eventBookingManager.getRequests()
        val useCaseRequest = CheckBookingUseCase.Request(eventId, requests)
        subscriptions.add(checkBookingUseCase.execute(useCaseRequest)
                .observeOn(SchedulerProvider.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({ t ->
                    view?.hideProgress()
                    view?.showCheckBookingResult(t)
                }, { e ->
                    view?.hideProgress()
                    if (e is ClientConnectionException) {
                        view?.showErrorResource(R.string.error_no_internet)
                    } else if (e is TimeoutConnectionException) {
                        view?.showTimeoutMessage()
                    } else if (e is UnauthorizeException){
                        view?.showUnauthorizedError()
                    } else if (e is ApiException){
                        view?.showApiError(e.apiErrorResponse.message)
                    } else {
                        view?.showErrorMessage(e.message)
                    }
                }))
    }

    /**
     * Shows no progress itself but hides progress on failure. On success it stores the event for
     * later sharing before displaying it.
     */
    fun loadEventDetails() {
        val useCaseRequest = GetEventDetailsUseCase.Request(eventId)
        subscriptions.add(getEventDetailsUseCase
                .execute(useCaseRequest)
                .observeOn(SchedulerProvider.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({ t ->
                    event = t
                    view?.showEvent(t)
                }, { e ->
                    view?.hideProgress()
                    if (e is ClientConnectionException) {
                        view?.showErrorResource(R.string.error_no_internet)
                    } else if (e is TimeoutConnectionException) {
                        view?.showTimeoutMessage()
                    } else if (e is UnauthorizeException){
                        view?.showUnauthorizedError()
                    } else {
                        // Here an ApiException goes through the generic message display instead of
                        // showApiError, and the server message replaces the exception text.
                        view?.showErrorMessage(if (e is ApiException) e.apiErrorResponse.message else e.message)
                    }
                }))
    }

    /**
     * The date string is passed unchanged to the use case along with the stored id.
     */
    fun loadTimeSlots(eventDate: String) {
        view?.showProgress()
        val useCaseRequest = GetEventTimeSlotsUseCase.Request(eventId, eventDate)
        subscriptions.add(getEventTimeSlotsUseCase
                .execute(useCaseRequest)
                .observeOn(SchedulerProvider.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({ t ->
                    view?.hideProgress()
                    view?.showTimeSlot(t)
                }, { e ->
                    view?.hideProgress()
                    if (e is ClientConnectionException) {
                        view?.showErrorResource(R.string.error_no_internet)
                    } else if (e is TimeoutConnectionException) {
                        view?.showTimeoutMessage()
                    } else if (e is UnauthorizeException){
                        view?.showUnauthorizedError()
                    } else {
                        view?.showErrorMessage(if (e is ApiException) e.apiErrorResponse.message else e.message)
                    }
                }))
    }

    /**
     * Runs without any progress display, so neither success nor failure touches the spinner.
     */
    fun loadTicketTypes() {
        val useCaseRequest = GetTicketsTypesUseCase.Request(eventId)
        subscriptions.add(getTicketsTypesUseCase
                .execute(useCaseRequest)
                .observeOn(SchedulerProvider.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({ t ->
                    view?.showTicketTypes(t)
                }, { e ->
                    if (e is ClientConnectionException) {
                        view?.showErrorResource(R.string.error_no_internet)
                    } else if (e is TimeoutConnectionException) {
                        view?.showTimeoutMessage()
                    } else if (e is UnauthorizeException){
                        view?.showUnauthorizedError()
                    } else {
                        view?.showErrorMessage(if (e is ApiException) e.apiErrorResponse.message else e.message)
                    }
                }))
    }

    /**
     * Only detachView calls this.
     */
    private fun unsubscribeAll() = subscriptions.clear()
}
