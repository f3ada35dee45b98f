/*
 * Fetches one event's details by forwarding the request unchanged to the events repository.
 */
package sd.lemon.places.domain.events

import sd.lemon.places.domain.events.model.Event
import commons.UseCase
import com.google.gson.annotations.SerializedName
import rx.Observable

class GetEventDetailsUseCase(private val mRepository: EventsRepository)
    : UseCase<GetEventDetailsUseCase.Request, Event> {

    override fun execute(requestValues: GetEventDetailsUseCase.Request): Observable<Event> {
        return mRepository.getEventDetails(requestValues)
    }

    /**
     * The Gson name matters only for JSON serialization, because the events service takes this id
     * as a path segment.
     */
    class Request(@SerializedName("event_id") val eventId: String) : UseCase.RequestValues

}
