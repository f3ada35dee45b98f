/*
 * Books event tickets by passing the request unchanged to the events repository and returning its
 * Observable of the resulting Booking.
 */
package sd.lemon.places.domain.events

import sd.lemon.places.domain.events.model.Booking
import sd.lemon.places.domain.events.model.BookingRequest
import commons.UseCase
import com.google.gson.annotations.SerializedName
import rx.Observable

class BookEventTicketsUseCase(private val mRepository: EventsRepository)
    : UseCase<BookEventTicketsUseCase.Request, Booking> {

    override fun execute(requestValues: BookEventTicketsUseCase.Request): Observable<Booking> {
        return mRepository.bookEventTickets(requestValues)
    }

    /**
     * Serialized as the JSON body of the bookings POST. tickets holds one BookingRequest per
     * entry, and bookingTime may be null.
     */
    class Request(@SerializedName("event_id") val eventId: String,
                  @SerializedName("booking_time") val bookingTime: String?,
                  @SerializedName("tickets") val bookingRequest: List<BookingRequest>) : UseCase.RequestValues

}
