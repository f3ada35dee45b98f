/*
 * Implements InboxMessagesRepository on top of InboxMessagesRetrofitService using RxJava 1
 * Observables. Each method picks fields from its use-case request, or passes the whole request as
 * the body, and calls the matching service method. The resulting Observable then takes the same
 * two steps every time. Service errors go to a new ThrowableObservableFunc1, and emitted responses
 * are flat-mapped through a new ResponseObservableFunc1 built from the shared converter. Every
 * error-body conversion therefore uses that one injected converter instance.
 */
package sd.lemon.data.inboxmessages

import okhttp3.ResponseBody
import retrofit2.Converter
import rx.Observable
import sd.lemon.data.commons.ResponseObservableFunc1
import sd.lemon.data.commons.ThrowableObservableFunc1
import sd.lemon.domain.ApiErrorResponse
import sd.lemon.domain.inboxmessages.ClearInboxUseCase
import sd.lemon.domain.inboxmessages.CreateInboxCommentUseCase
import sd.lemon.domain.inboxmessages.DeleteInboxCommentUseCase
import sd.lemon.domain.inboxmessages.GetWellaLinUseCase
import sd.lemon.domain.inboxmessages.GetInboxMessageByIdUseCase
import sd.lemon.domain.inboxmessages.GetInboxMessagesUseCase
import sd.lemon.domain.inboxmessages.GetNotViewedInboxMessagesTotalUseCase
import sd.lemon.domain.inboxmessages.InboxMessagesRepository
import sd.lemon.domain.inboxmessages.LikeInboxCommentUseCase
import sd.lemon.domain.inboxmessages.LikeInboxMessageUseCase
import sd.lemon.domain.inboxmessages.RemoveInboxMessageUseCase
import sd.lemon.domain.inboxmessages.ReportInboxCommentUseCase
import sd.lemon.domain.inboxmessages.UnlikeInboxCommentUseCase
import sd.lemon.domain.inboxmessages.UnlikeInboxMessageUseCase
import sd.lemon.domain.inboxmessages.UpdateInboxCommentUseCase
import sd.lemon.domain.inboxmessages.model.InboxComment
import sd.lemon.domain.inboxmessages.model.InboxMessage
import sd.lemon.domain.inboxmessages.model.NotViewedInboxMessagesResponse

class InboxMessagesApiImpl(
	private val service: InboxMessagesRetrofitService,
	private val converter: Converter<ResponseBody, ApiErrorResponse>
) : InboxMessagesRepository {

	/**
	 * inboxType is forwarded as a nullable query value, so a null clears without an inbox_type
	 * filter.
	 */
	override fun clearInbox(requestValues: ClearInboxUseCase.Request): Observable<Void> {
		return service.clearInbox(requestValues.inboxType)
			.onErrorResumeNext(ThrowableObservableFunc1())
			.flatMap(ResponseObservableFunc1(converter))
	}

	/**
	 * The whole use-case request object is serialized as the POST body.
	 */
	override fun createInboxComment(requestValues: CreateInboxCommentUseCase.Request): Observable<InboxComment> {
		return service.createInboxComment(requestValues)
			.onErrorResumeNext(ThrowableObservableFunc1())
			.flatMap(ResponseObservableFunc1(converter))
	}

	/**
	 * Only commentId is sent, and it goes into the URL path.
	 */
	override fun deleteInboxComment(requestValues: DeleteInboxCommentUseCase.Request): Observable<Void> {
		return service.deleteInboxComment(requestValues.commentId)
			.onErrorResumeNext(ThrowableObservableFunc1())
			.flatMap(ResponseObservableFunc1(converter))
	}

	/**
	 * Four request fields map to query parameters in order. A null parentCommentId leaves out the
	 * parent filter and pages over comments of the message itself.
	 */
	override fun getWellaLin(requestValues: GetWellaLinUseCase.Request): Observable<List<InboxComment>> {
		return service.getWellaLin(requestValues.inboxMessageId,
			requestValues.parentCommentId,
			requestValues.pageNumber,
			requestValues.pageSize)
			.onErrorResumeNext(ThrowableObservableFunc1())
			.flatMap(ResponseObservableFunc1(converter))
	}

	/**
	 * The id becomes the path segment and the emitted value is the single InboxMessage.
	 */
	override fun getInboxMessageById(request: GetInboxMessageByIdUseCase.Request): Observable<InboxMessage> {
		return service.getInboxMessageById(request.inboxMessageId)
			.onErrorResumeNext(ThrowableObservableFunc1())
			.flatMap(ResponseObservableFunc1(converter))
	}

	/**
	 * Paging values are required, while inboxType may be null to request messages of any type.
	 */
	override fun getInboxMessages(request: GetInboxMessagesUseCase.Request): Observable<List<InboxMessage>> {
		return service.getInboxMessages(request.pageNumber,
			request.pageSize,
			request.inboxType)
			.onErrorResumeNext(ThrowableObservableFunc1())
			.flatMap(ResponseObservableFunc1(converter))
	}

	/**
	 * The request argument is ignored; the count comes from a parameterless endpoint.
	 */
	override fun getNotViewedMessagesTotal(request: GetNotViewedInboxMessagesTotalUseCase.Request): Observable<NotViewedInboxMessagesResponse> {
		return service.getNotViewedInboxMessagesTotal()
			.onErrorResumeNext(ThrowableObservableFunc1())
			.flatMap(ResponseObservableFunc1(converter))
	}

	/**
	 * The request object itself becomes the POST body, so its fields decide the JSON sent.
	 */
	override fun likeInboxComment(requestValues: LikeInboxCommentUseCase.Request): Observable<Void> {
		return service.likeInboxComment(requestValues)
			.onErrorResumeNext(ThrowableObservableFunc1())
			.flatMap(ResponseObservableFunc1(converter))
	}

	/**
	 * Only inboxMessageId is used, placed in the URL path.
	 */
	override fun likeInboxMessage(requestValues: LikeInboxMessageUseCase.Request): Observable<Void> {
		return service.likeInboxMessage(requestValues.inboxMessageId)
			.onErrorResumeNext(ThrowableObservableFunc1())
			.flatMap(ResponseObservableFunc1(converter))
	}

	override fun removeInboxMessage(requestValues: RemoveInboxMessageUseCase.Request): Observable<Void> {
		// This calls the service method named removeInboxComment, which sends DELETE to
		// v1/inbox_messages/{id} using inboxMessageId.
		return service.removeInboxComment(requestValues.inboxMessageId)
			.onErrorResumeNext(ThrowableObservableFunc1())
			.flatMap(ResponseObservableFunc1(converter))
	}

	/**
	 * The full request is posted as the report body.
	 */
	override fun reportInboxComment(requestValues: ReportInboxCommentUseCase.Request): Observable<Void> {
		return service.reportInboxComment(requestValues)
			.onErrorResumeNext(ThrowableObservableFunc1())
			.flatMap(ResponseObservableFunc1(converter))
	}

	override fun unlikeInboxComment(requestValues: UnlikeInboxCommentUseCase.Request): Observable<Void> {
		return service.unlikeInboxComment(requestValues)
			.onErrorResumeNext(ThrowableObservableFunc1())
			.flatMap(ResponseObservableFunc1(converter))
	}

	/**
	 * Only inboxMessageId is sent, as the path segment of the DELETE.
	 */
	override fun unlikeInboxMessage(requestValues: UnlikeInboxMessageUseCase.Request): Observable<Void> {
		return service.unlikeInboxMessage(requestValues.inboxMessageId)
			.onErrorResumeNext(ThrowableObservableFunc1())
			.flatMap(ResponseObservableFunc1(converter))
	}

	override fun updateInboxComment(request: UpdateInboxCommentUseCase.Request): Observable<InboxComment> {
		// commentId is placed in the path, and the same request object is also serialized as the
		// PUT body.
		return service.updateInboxComment(request.commentId, request)
			.onErrorResumeNext(ThrowableObservableFunc1())
			.flatMap(ResponseObservableFunc1(converter))
	}
}
