package chatdata

import chat.GetMessagesUseCase
import chat.GetUnreadMessagesUseCase
import chat.MessageRepository
import chat2.ChatMessage
import okhttp3.ResponseBody
import retrofit2.Converter
import rx.Observable
import sd.lemon.chat.data.ChatRetrofitService
import sd.lemon.data.commons.ResponseObservableFunc1
import sd.lemon.data.commons.ThrowableObservableFunc1
import sd.lemon.domain.ApiErrorResponse

/**
 * The converter reads error response bodies into ApiErrorResponse.
 */
class ChatRepositoryImpl(private val service: ChatRetrofitService, private val converter: Converter<ResponseBody, ApiErrorResponse>) : MessageRepository {

    override fun fetchMessages(requestValues: GetMessagesUseCase.RequestValues): Observable<List<ChatMessage>> {
        // The arguments go in the order channelId, lastId, limit, offset. They must match the
        // service method's parameter order.
        return service
            .getMessages(requestValues.channelId, requestValues.lastId, requestValues.limit, requestValues.offset)
            .u(ThrowableObservableFunc1())
            .h(ResponseObservableFunc1(converter))
    }

    override fun fetchMessagesSince(requestValues: GetUnreadMessagesUseCase.RequestValues): Observable<List<ChatMessage>> {
        // Only channelId is sent; this call takes no paging values.
        return service
            .getUnreadMessages(requestValues.channelId)
            .u(ThrowableObservableFunc1<List<ChatMessage>>())
            .h(ResponseObservableFunc1<List<ChatMessage>>(converter))
    }
}
