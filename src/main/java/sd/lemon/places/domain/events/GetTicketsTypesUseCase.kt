/*
 * Fetches the ticket types offered for one event by forwarding the event id unchanged to the
 * events repository.
 */
package sd.lemon.places.domain.events

import sd.lemon.places.domain.events.model.EventTicketType
import commons.UseCase
import com.google.gson.annotations.SerializedName
import rx.Observable

class GetTicketsTypesUseCase(private val mRepository: EventsRepository)
    : UseCase<GetTicketsTypesUseCase.Request, List<EventTicketType>> {

    override fun execute(requestValues: GetTicketsTypesUseCase.Request): Observable<List<EventTicketType>> {
        return mRepository.getTicketsTypes(requestValues)
    }

    /**
     * event_id matches the query parameter of the ticket types endpoint in the events service.
     */
    class Request(@SerializedName("event_id") val eventId: String) : UseCase.RequestValues
}
