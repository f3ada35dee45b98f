/*
 * Declares the HTTP endpoints for events, bookings and tickets, and Retrofit builds the
 * implementation at runtime. Paths have no leading slash, so they resolve against the Retrofit
 * instance's base URL. Every call returns an Observable of Response, so a non-2xx reply is still
 * emitted as a value and the caller must check its status and body. Network and parsing failures
 * arrive as errors.
 */
package sd.lemon.places.data

import sd.lemon.places.domain.events.BookEventTicketsUseCase
import sd.lemon.places.domain.events.CheckBookingUseCase
import sd.lemon.places.domain.events.model.Booking
import sd.lemon.places.domain.events.model.CheckBookingResponse
import sd.lemon.places.domain.events.model.Event
import sd.lemon.places.domain.events.model.EventTicketType
import sd.lemon.places.domain.events.model.EventTimeSlot
import sd.lemon.places.domain.events.model.Ticket
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import rx.Observable

interface EventsRetrofitService {

    /**
     * The request object is serialized as the JSON body, so its SerializedName annotations set the
     * wire keys.
     */
    @POST("v1/bookings")
    fun bookEvenTickets(@Body request: BookEventTicketsUseCase.Request): Observable<Response<Booking>>

    @POST("v1/check_booking")
    fun checkBooking(@Body response: CheckBookingUseCase.Request): Observable<Response<CheckBookingResponse>>

    @GET("v1/events/{event_id}")
    fun getEventDetails(@Path("event_id") eventId: String): Observable<Response<Event>>

    @GET("v1/events/event_slots/{event_id}")
    fun getEventTimeSlots(
            @Path("event_id") eventId: String,
            @Query("date") date: String
    ): Observable<Response<EventTimeSlot>>

    @GET("v1/bookings")
    fun getMyBookings(
            @Query("page_size") pageSize: Int,
            @Query("page_number") pageNumber: Int
    ): Observable<Response<List<Booking>>>

    @GET("v1/tickets")
    fun getMyTickets(
            @Query("booking_id") bookingId: String
    ): Observable<Response<List<Ticket>>>

    @GET("v1/event_ticket_types")
    fun getTicketsTypes(
            @Query("event_id") eventId: String
    ): Observable<Response<List<EventTicketType>>>
}
