/*
 * Declares the Retrofit endpoints for inbox messages, comments, likes and reports, each returning
 * an RxJava 1 Observable of a Retrofit Response. Keeping the Response wrapper lets
 * InboxMessagesApiImpl inspect status codes and error bodies itself. Void is used where the body
 * is not read.
 */
package sd.lemon.data.inboxmessages

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import rx.Observable
import sd.lemon.domain.inboxmessages.CreateInboxCommentUseCase
import sd.lemon.domain.inboxmessages.LikeInboxCommentUseCase
import sd.lemon.domain.inboxmessages.ReportInboxCommentUseCase
import sd.lemon.domain.inboxmessages.UnlikeInboxCommentUseCase
import sd.lemon.domain.inboxmessages.UpdateInboxCommentUseCase
import sd.lemon.domain.inboxmessages.model.InboxComment
import sd.lemon.domain.inboxmessages.model.InboxMessage
import sd.lemon.domain.inboxmessages.model.NotViewedInboxMessagesResponse

interface InboxMessagesRetrofitService {

	@PUT("v1/inbox_messages")
	fun clearInbox(@Query("inbox_type") inboxType: Int?): Observable<Response<Void>>

	@POST("v1/inbox_comments")
	fun createInboxComment(@Body requestValues: CreateInboxCommentUseCase.Request): Observable<Response<InboxComment>>

	@DELETE("v1/inbox_comments/{comment_id}")
	fun deleteInboxComment(@Path("comment_id") commentId: Int): Observable<Response<Void>>

	/**
	 * page_number and page_size are always sent, and parent_comment_id is added only when
	 * non-null.
	 */
	@GET("v1/inbox_comments")
	fun getWellaLin(@Query("inbox_message_id") inboxMessageId: Int,
						@Query("parent_comment_id") parentCommentId: Int?,
						@Query("page_number") pageNumber: Int,
                        @Query("page_size") pageSize: Int): Observable<Response<List<InboxComment>>>

	@GET("v1/inbox_messages/{inbox_message_id}")
	fun getInboxMessageById(@Path("inbox_message_id") inboxMessageId: Int): Observable<Response<InboxMessage>>

	@GET("v1/inbox_messages")
	fun getInboxMessages(@Query("page_number") pageNumber: Int,
						 @Query("page_size") pageSize: Int,
						 @Query("inbox_type") inboxType: Int?): Observable<Response<List<InboxMessage>>>


	/**
	 * The fixed path segments total and not_viewed select the unread count.
	 */
	@GET("v1/inbox_messages/total/not_viewed")
	fun getNotViewedInboxMessagesTotal(): Observable<Response<NotViewedInboxMessagesResponse>>

	@POST("v1/comments_likes")
	fun likeInboxComment(@Body request: LikeInboxCommentUseCase.Request): Observable<Response<Void>>

	@POST("v1/inbox_likes/{inbox_message_id}")
	fun likeInboxMessage(@Path("inbox_message_id") inboxMessageId: Int): Observable<Response<Void>>

	/**
	 * The method is named removeInboxComment, but its path targets an inbox message by
	 * inbox_message_id.
	 */
	@DELETE("v1/inbox_messages/{inbox_message_id}")
	fun removeInboxComment(@Path("inbox_message_id") inboxMessageId: Int): Observable<Response<Void>>

	@POST("v1/comments_reports")
	fun reportInboxComment(@Body request: ReportInboxCommentUseCase.Request): Observable<Response<Void>>

	@HTTP(method = "DELETE", path = "v1/comments_likes", hasBody = true)
	fun unlikeInboxComment(@Body request: UnlikeInboxCommentUseCase.Request): Observable<Response<Void>>

	@DELETE("v1/inbox_likes/{inbox_message_id}")
	fun unlikeInboxMessage(@Path("inbox_message_id") inboxMessageId: Int): Observable<Response<Void>>

	/**
	 * The comment id goes in the path, while the edited fields go in the body.
	 */
	@PUT("v1/inbox_comments/{comment_id}")
	fun updateInboxComment(@Path("comment_id") commentId: Int,
						   @Body request: UpdateInboxCommentUseCase.Request): Observable<Response<InboxComment>>

}
