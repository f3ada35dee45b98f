/*
 * Fetches an event's time slots for one date by forwarding the request to the events repository
 * and returning its Observable.
 */
package sd.lemon.places.domain.events

import sd.lemon.places.domain.events.model.EventTimeSlot
import commons.UseCase
import com.google.gson.annotations.SerializedName
import rx.Observable

class GetEventTimeSlotsUseCase(private val mRepository: EventsRepository)
    : UseCase<GetEventTimeSlotsUseCase.Request, EventTimeSlot> {

    override fun execute(requestValues: GetEventTimeSlotsUseCase.Request): Observable<EventTimeSlot> {
        return mRepository.getEventTimeSlots(requestValues)
    }

    /**
     * Nothing here parses or validates the date, so matching its string format to what the server
     * expects is left to the caller.
     */
    class Request(@SerializedName("event_id") val eventId: String,
                  @SerializedName("date") val date: String)
        : UseCase.RequestValues
}
