/*
 * Fetches one page of inbox messages through the repository and returns its Observable unchanged.
 */
package sd.lemon.domain.inboxmessages

import sd.lemon.domain.inboxmessages.model.InboxMessage
import commons.UseCase
import rx.Observable

class GetInboxMessagesUseCase(private val repository: InboxMessagesRepository) :
    UseCase<GetInboxMessagesUseCase.Request, List<InboxMessage>> {
    override fun execute(requestValues: Request): Observable<List<InboxMessage>> {
        return repository.getInboxMessages(requestValues)
    }

    /**
     * As a data class, equal page, size and type values make equal requests, unlike the other
     * Request classes here.
     */
    data class Request(
        val pageNumber: Int,
        val pageSize: Int,
        val inboxType: Int?
    ) : UseCase.RequestValues
}
