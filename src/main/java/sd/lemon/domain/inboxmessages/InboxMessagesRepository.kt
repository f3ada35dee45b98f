/*
 * Declares fourteen operations, one per use case in this package, each taking that use case's
 * Request and returning an RxJava Observable. The use cases forward calls untouched, so
 * implementations own all I/O, errors and scheduling.
 */
package sd.lemon.domain.inboxmessages

import sd.lemon.domain.inboxmessages.model.InboxComment
import sd.lemon.domain.inboxmessages.model.InboxMessage
import sd.lemon.domain.inboxmessages.model.NotViewedInboxMessagesResponse
import rx.Observable

/**
 * Methods typed Observable<Void> return no payload, so success is signalled only by completion.
 */
interface InboxMessagesRepository {

    fun getInboxMessages(
        request: GetInboxMessagesUseCase.Request
    ): Observable<List<InboxMessage>>

    fun getInboxMessageById(request: GetInboxMessageByIdUseCase.Request): Observable<InboxMessage>

    fun getWellaLin(requestValues: GetWellaLinUseCase.Request): Observable<List<InboxComment>>

    /**
     * Create and update return the resulting InboxComment, while report, delete, like and unlike
     * return nothing.
     */
    fun createInboxComment(requestValues: CreateInboxCommentUseCase.Request): Observable<InboxComment>

    fun updateInboxComment(request: UpdateInboxCommentUseCase.Request): Observable<InboxComment>

    fun reportInboxComment(requestValues: ReportInboxCommentUseCase.Request): Observable<Void>

    fun deleteInboxComment(requestValues: DeleteInboxCommentUseCase.Request): Observable<Void>

    /**
     * Comment likes and unlikes take both the message id and the comment id, whereas message likes
     * take only the message id.
     */
    fun likeInboxComment(requestValues: LikeInboxCommentUseCase.Request): Observable<Void>

    fun unlikeInboxComment(requestValues: UnlikeInboxCommentUseCase.Request): Observable<Void>

    fun clearInbox(requestValues: ClearInboxUseCase.Request): Observable<Void>

    fun likeInboxMessage(requestValues: LikeInboxMessageUseCase.Request): Observable<Void>

    fun unlikeInboxMessage(requestValues: UnlikeInboxMessageUseCase.Request): Observable<Void>

    fun getNotViewedMessagesTotal(
        request: GetNotViewedInboxMessagesTotalUseCase.Request
    ): Observable<NotViewedInboxMessagesResponse>

    fun removeInboxMessage(requestValues: RemoveInboxMessageUseCase.Request): Observable<Void>
}
