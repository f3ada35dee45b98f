/*
 * Declares the Retrofit HTTP endpoints for channel chat: paging a channel's messages, fetching its
 * unread ones, posting a message and marking messages received. Each call returns an RxJava
 * Observable of the raw Response, so callers check the HTTP status themselves.
 */
package sd.lemon.chat.data

import chat.EmptyRequest
import chat.NoRequestValues
import chat2.ChatMessage
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import rx.Observable

interface ChatRetrofitService {

    /**
     * Both cursor parameters are nullable, and Retrofit leaves out a query parameter whose value
     * is null.
     */
    @GET("v1/channel_messages/{channel_id}")
    fun getMessages(
        @Path("channel_id") channelId: String,
        @Query("page_size") pageSize: Int,
        @Query("before_message_id") beforeMessageId: String?,
        @Query("after_message_id") afterMessageId: String?
    ): Observable<Response<List<ChatMessage>>>

    @GET("v1/channel_messages/{channel_id}/unread")
    fun getUnreadMessages(@Path("channel_id") channelId: String): Observable<Response<List<ChatMessage>>>

    @POST("v1/channel_messages/{channel_id}")
    fun sendMessage(@Path("channel_id") channelId: String, @Body request: NoRequestValues): Observable<Response<ChatMessage>>

    @PUT("v1/message_recipients/received")
    fun messageReceived(@Body request: EmptyRequest): Observable<Response<Void>>
}
