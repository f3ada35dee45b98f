/*
 * Fetches the tickets of one booking by forwarding its id to the events repository and returning
 * the list Observable.
 */
package sd.lemon.places.domain.events

import sd.lemon.places.domain.events.model.Ticket
import commons.UseCase
import com.google.gson.annotations.SerializedName
import rx.Observable

class GetMyTicketsUseCase(private val mRepository: EventsRepository)
    : UseCase<GetMyTicketsUseCase.Request, List<Ticket>> {

    override fun execute(requestValues: GetMyTicketsUseCase.Request): Observable<List<Ticket>> {
        return mRepository.getMyTickets(requestValues)
    }

    /**
     * Matches the booking_id query parameter of the tickets endpoint; nothing here checks that the
     * id is non-empty.
     */
    class Request(@SerializedName("booking_id") val bookingId: String) : UseCase.RequestValues
}
