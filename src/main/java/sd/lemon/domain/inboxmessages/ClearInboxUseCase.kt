/*
 * Asks the repository to clear the inbox, with an optional inboxType, and passes its
 * completion-only Observable straight back.
 */
package sd.lemon.domain.inboxmessages

import commons.UseCase
import rx.Observable

class ClearInboxUseCase(private val repository: InboxMessagesRepository) :
    UseCase<ClearInboxUseCase.Request, Void> {
    override fun execute(requestValues: Request): Observable<Void> {
        return repository.clearInbox(requestValues)
    }

    class Request(val inboxType: Int?) : UseCase.RequestValues
}
