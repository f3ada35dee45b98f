/*
 * Implements the events repository over EventsRetrofitService. Each method forwards the use case
 * request, or chosen fields of it, to the matching service call and wraps the result in the same
 * two-step Rx chain. First, onErrorResumeNext routes upstream failures through
 * ThrowableObservableFunc1. Then flatMap hands each emitted response to ResponseObservableFunc1,
 * which receives errorConverter, the ResponseBody-to-ApiErrorResponse converter. No state is kept
 * beyond the two constructor dependencies.
 */
package app.data.remote

import sd.lemon.data.commons.ResponseObservableFunc1
import sd.lemon.data.commons.ThrowableObservableFunc1
import sd.lemon.domain.ApiErrorResponse
import sd.lemon.places.data.EventsRetrofitService
import sd.lemon.places.domain.events.BookEventTicketsUseCase
import sd.lemon.places.domain.events.CheckBookingUseCase
import sd.lemon.places.domain.events.EventsRepository
import sd.lemon.places.domain.events.GetEventDetailsUseCase
import sd.lemon.places.domain.events.GetEventTimeSlotsUseCase
import sd.lemon.places.domain.events.GetMyBookingsUseCase
import sd.lemon.places.domain.events.GetMyTicketsUseCase
import sd.lemon.places.domain.events.GetTicketsTypesUseCase
import sd.lemon.places.domain.events.model.Booking
import sd.lemon.places.domain.events.model.CheckBookingResponse
import sd.lemon.places.domain.events.model.Event
import sd.lemon.places.domain.events.model.EventTicketType
import sd.lemon.places.domain.events.model.EventTimeSlot
import sd.lemon.places.domain.events.model.Ticket
import retrofit2.Converter
import okhttp3.ResponseBody
import rx.Observable

/**
 * Both dependencies are only read, never replaced. Each method builds a fresh
 * ResponseObservableFunc1 around the one shared errorConverter.
 */
class EventsRepositoryImpl(private val service: EventsRetrofitService,
                           private val errorConverter: Converter<ResponseBody, ApiErrorResponse>)
    : EventsRepository {

    /**
     * Books tickets for an Event.
     */
    override fun bookEventTickets(request: BookEventTicketsUseCase.Request): Observable<Booking> {
        // The whole request object goes to the service, whose method is named bookEvenTickets as
        // written. Because onErrorResumeNext sits before flatMap, errors raised inside
        // ResponseObservableFunc1 do not pass through ThrowableObservableFunc1.
        return service.bookEvenTickets(request)
                .onErrorResumeNext(ThrowableObservableFunc1())
                .flatMap(ResponseObservableFunc1(errorConverter))
    }

    /**
     * Checks a booking for an Event.
     */
    override fun checkBooking(request: CheckBookingUseCase.Request): Observable<CheckBookingResponse> {
        // Like booking, this sends the request object whole rather than picking fields from it.
        return service.checkBooking(request)
                .onErrorResumeNext(ThrowableObservableFunc1())
                .flatMap(ResponseObservableFunc1(errorConverter))
    }

    /**
     * Gets details for an Event with specific EventId.
     * @param request [GetEventDetailsUseCase.Request]
     */
    override fun getEventDetails(request: GetEventDetailsUseCase.Request): Observable<Event> {
        // Only eventId is read from the request; nothing else in it is sent.
        return service.getEventDetails(request.eventId)
                .onErrorResumeNext(ThrowableObservableFunc1())
                .flatMap(ResponseObservableFunc1(errorConverter))
    }

    /**
     * Gets time slots for an Event with specific [Request.eventId] at a specific [Request.date].
     */
    override fun getEventTimeSlots(request: GetEventTimeSlotsUseCase.Request): Observable<EventTimeSlot> {
        // eventId and date are separate service arguments in that order, and the date is forwarded
        // in whatever form the request holds it.
        return service.getEventTimeSlots(request.eventId, request.date)
                .onErrorResumeNext(ThrowableObservableFunc1())
                .flatMap(ResponseObservableFunc1(errorConverter))
    }

    /**
     * Gets list of user's Bookings for Events.
     */
    override fun getMyBookings(request: GetMyBookingsUseCase.Request): Observable<List<Booking>> {
        // The service takes pageSize before pageIndex. If both share a type, swapping them would
        // compile and ask for the wrong page.
        return service.getMyBookings(request.pageSize, request.pageIndex)
                .onErrorResumeNext(ThrowableObservableFunc1())
                .flatMap(ResponseObservableFunc1(errorConverter))

    }

    /**
     * Gets list of user's Tickets for a booking.
     */
    override fun getMyTickets(request: GetMyTicketsUseCase.Request): Observable<List<Ticket>> {
        // Tickets are fetched by bookingId, so one call covers a single booking.
        return service.getMyTickets(request.bookingId)
                .onErrorResumeNext(ThrowableObservableFunc1())
                .flatMap(ResponseObservableFunc1(errorConverter))
    }

    /**
     * Gets all the Event ticket types for an Event.
     */
    override fun getTicketsTypes(request: GetTicketsTypesUseCase.Request): Observable<List<EventTicketType>> {
        return service.getTicketsTypes(request.eventId)
                .onErrorResumeNext(ThrowableObservableFunc1())
                .flatMap(ResponseObservableFunc1(errorConverter))
    }
}
