/*
 * Fetches the not-viewed inbox messages total through the repository and returns its Observable
 * unchanged.
 */
package sd.lemon.domain.inboxmessages

import sd.lemon.domain.inboxmessages.model.NotViewedInboxMessagesResponse
import commons.UseCase
import rx.Observable

class GetNotViewedInboxMessagesTotalUseCase(private val inboxMessagesRepository: InboxMessagesRepository):
    UseCase<GetNotViewedInboxMessagesTotalUseCase.Request, NotViewedInboxMessagesResponse> {
    /**
     * Request holds no fields and only fills the UseCase type slot.
     */
    class Request: UseCase.RequestValues

    override fun execute(requestValues: Request): Observable<NotViewedInboxMessagesResponse> {
        return inboxMessagesRepository.getNotViewedMessagesTotal(requestValues)
    }
}
