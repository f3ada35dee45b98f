/*
 * Display contract that the presenter drives. It receives use case results, progress toggles, and
 * errors as a resource id, as server or exception text, or as a dedicated timeout or unauthorized
 * display.
 */
package app.eventbooking

import sd.lemon.places.domain.events.model.Booking
import sd.lemon.places.domain.events.model.CheckBookingResponse
import sd.lemon.places.domain.events.model.Event
import sd.lemon.places.domain.events.model.EventTicketType
import sd.lemon.places.domain.events.model.EventTimeSlot

interface EventBookingView {

    fun showBooking(booking: Booking)

    fun showEvent(event: Event)

    fun showApiError(message: String?)

    fun showTicketTypes(ticketsTypes: List<EventTicketType>)

    fun showTimeSlot(timeSlots: EventTimeSlot)

    /**
     * Takes a string resource id, not text.
     */
    fun showErrorResource(message: Int)

    fun showUnauthorizedError()

    fun showCheckBookingResult(checkBookingResponse: CheckBookingResponse)

    fun hideProgress()

    fun showErrorMessage(message: String?)

    fun showProgress()

    fun showTimeoutMessage()

    /**
     * The link and the event may both be null when nothing was cached or the details have not
     * loaded yet.
     */
    fun showShareSheet(dynamicLink: String?, eventId: String, event: Event?)
}
