/*
 * Checks a prospective booking by passing the event id and ticket list unchanged to the events
 * repository and returning its Observable of CheckBookingResponse.
 */
package sd.lemon.places.domain.events

import sd.lemon.places.domain.events.model.BookingRequest
import sd.lemon.places.domain.events.model.CheckBookingResponse
import commons.UseCase
import com.google.gson.annotations.SerializedName
import rx.Observable

class CheckBookingUseCase(private val mRepository: EventsRepository)
    : UseCase<CheckBookingUseCase.Request, CheckBookingResponse> {

    override fun execute(requestValues: CheckBookingUseCase.Request): Observable<CheckBookingResponse> {
        return mRepository.checkBooking(requestValues)
    }

    /**
     * Uses the same event_id and tickets keys as the booking request but has no booking time. The
     * events service sends it as the JSON body of the check_booking POST.
     */
    class Request(@SerializedName("event_id") val eventId: String,
                  @SerializedName("tickets") val tickets: List<BookingRequest>) : UseCase.RequestValues
}
