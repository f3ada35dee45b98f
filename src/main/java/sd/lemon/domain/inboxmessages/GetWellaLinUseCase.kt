/*
 * Fetches a page of InboxComment items for one inbox message through the repository's getWellaLin,
 * returning its Observable unchanged.
 */
package sd.lemon.domain.inboxmessages

import sd.lemon.domain.inboxmessages.model.InboxComment
import commons.UseCase
import rx.Observable

class GetWellaLinUseCase(private val repository: InboxMessagesRepository) :
    UseCase<GetWellaLinUseCase.Request, List<InboxComment>> {
    /**
     * parentCommentId is nullable, and pageSize comes before pageNumber here, the reverse of
     * GetInboxMessagesUseCase.Request, so positional arguments must follow this order.
     */
    class Request(
        val inboxMessageId: Int,
        val parentCommentId: Int?,
        val pageSize: Int,
        val pageNumber: Int
    ) : UseCase.RequestValues

    override fun execute(requestValues: Request): Observable<List<InboxComment>> {
        return repository.getWellaLin(requestValues)
    }
}
