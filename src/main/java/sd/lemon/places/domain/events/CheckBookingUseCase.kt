package sd.lemon.places.domain.events

import sd.lemon.places.domain.events.model.BookingRequest
import sd.lemon.places.domain.events.model.CheckBookingResponse
import commons.UseCase
import p5.c_2
import rx.Observable

class CheckBookingUseCase(private val mRepository: EventsRepository)
    : UseCase<CheckBookingUseCase.Request, CheckBookingResponse> {

    override fun execute(requestValues: CheckBookingUseCase.Request): Observable<CheckBookingResponse> {
        return mRepository.checkBooking(requestValues)
    }

    /**
     * Passed as the body of EventsRetrofitService.checkBooking; tickets use the same
     * BookingRequest type as a real booking.
     */
    class Request(@c_2("event_id") val eventId: String,
                  @c_2("tickets") val tickets: List<BookingRequest>) : UseCase.RequestValues
}
