package sd.lemon.places.domain.events

import sd.lemon.places.domain.events.model.EventTimeSlot
import commons.UseCase
import p5.c_2
import rx.Observable

class GetEventTimeSlotsUseCase(private val mRepository: EventsRepository)
    : UseCase<GetEventTimeSlotsUseCase.Request, EventTimeSlot> {

    override fun execute(requestValues: GetEventTimeSlotsUseCase.Request): Observable<EventTimeSlot> {
        return mRepository.getEventTimeSlots(requestValues)
    }

    /**
     * The date string is not parsed or checked here; its format is whatever the repository and
     * server accept.
     */
    class Request(@c_2("event_id") val eventId: String,
                  @c_2("date") val date: String)
        : UseCase.RequestValues
}
