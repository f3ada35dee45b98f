/*
 * Fetches chat messages for a channel through the Retrofit service and returns them as an
 * Observable list. Each method sends its request values to the service. Errors from the call go
 * through ThrowableObservableFunc1, and each response is mapped through ResponseObservableFunc1,
 * which gets the converter from response bodies to ApiErrorResponse.
 */
package chatdata

import chat.GetMessagesUseCase2
import chat.LoadMessagesUseCase
import chat.MessageRepository
import chat2.ChatMessage
import okhttp3.ResponseBody
import retrofit2.Converter
import rx.Observable
import sd.lemon.chat.data.ChatRetrofitService
import sd.lemon.data.commons.ResponseObservableFunc1
import sd.lemon.data.commons.ThrowableObservableFunc1
import sd.lemon.domain.ApiErrorResponse

class ChatRepositoryImpl(private val service: ChatRetrofitService, private val converter: Converter<ResponseBody, ApiErrorResponse>) : MessageRepository {

    override fun fetchMessages(requestValues: GetMessagesUseCase2.RequestValues): Observable<List<ChatMessage>> {
        // The arguments go in the service method's parameter order: channelId, page size,
        // before-message id, after-message id.
        return service
            .getMessages(requestValues.channelId, requestValues.limit, requestValues.lastId, requestValues.offset)
            .onErrorResumeNext(ThrowableObservableFunc1())
            .flatMap(ResponseObservableFunc1(converter))
    }

    /**
     * Only channelId is sent here, with none of the paging values that fetchMessages passes.
     */
    override fun fetchMessagesSince(requestValues: LoadMessagesUseCase.GetMessagesRequest): Observable<List<ChatMessage>> {
        return service
            .getUnreadMessages(requestValues.channelId)
            .onErrorResumeNext(ThrowableObservableFunc1<List<ChatMessage>>())
            .flatMap(ResponseObservableFunc1<List<ChatMessage>>(converter))
    }
}
