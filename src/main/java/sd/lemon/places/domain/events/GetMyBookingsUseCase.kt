/*
 * Fetches one page of bookings by forwarding the page size and page index unchanged to the events
 * repository.
 */
package sd.lemon.places.domain.events

import sd.lemon.places.domain.events.model.Booking
import commons.UseCase
import com.google.gson.annotations.SerializedName
import rx.Observable

class GetMyBookingsUseCase(private val mRepository: EventsRepository)
    : UseCase<GetMyBookingsUseCase.Request, List<Booking>> {

    override fun execute(requestValues: GetMyBookingsUseCase.Request): Observable<List<Booking>> {
        return mRepository.getMyBookings(requestValues)
    }
    /**
     * pageIndex is named page_number, matching the bookings GET query parameter. The class sets no
     * default and checks no bounds.
     */
    class Request(@SerializedName("page_size") val pageSize: Int,
                  @SerializedName("page_number") val pageIndex: Int) : UseCase.RequestValues
}
