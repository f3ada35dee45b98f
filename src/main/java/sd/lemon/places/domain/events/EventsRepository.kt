/*
 * Defines the data-access contract that the event use cases depend on: each method takes exactly
 * one use case's Request and returns an Observable of the domain result. Results arrive unwrapped,
 * not as HTTP Response objects, so any status checking has to happen in the implementation before
 * values reach the use cases.
 */
package sd.lemon.places.domain.events

import sd.lemon.places.domain.events.model.Booking
import sd.lemon.places.domain.events.model.CheckBookingResponse
import sd.lemon.places.domain.events.model.Event
import sd.lemon.places.domain.events.model.EventTicketType
import sd.lemon.places.domain.events.model.EventTimeSlot
import sd.lemon.places.domain.events.model.Ticket
import rx.Observable

interface EventsRepository {

    fun getEventDetails(request: GetEventDetailsUseCase.Request): Observable<Event>

    fun getEventTimeSlots(request: GetEventTimeSlotsUseCase.Request): Observable<EventTimeSlot>

    fun getTicketsTypes(request: GetTicketsTypesUseCase.Request): Observable<List<EventTicketType>>

    fun checkBooking(request: CheckBookingUseCase.Request): Observable<CheckBookingResponse>

    fun bookEventTickets(request: BookEventTicketsUseCase.Request): Observable<Booking>

    fun getMyTickets(request: GetMyTicketsUseCase.Request): Observable<List<Ticket>>

    fun getMyBookings(request: GetMyBookingsUseCase.Request): Observable<List<Booking>>
}
