package chat

import chat2.ChatMessage
import commons.UseCase
import rx.Observable

/**
 * One page of a channel's messages: pageSize messages before beforeMessageId (or the newest when
 * it is null), or after afterMessageId.
 */
class GetMessagesUseCase2(private val repository: MessageRepository) :
    UseCase<GetMessagesUseCase2.RequestValues, List<ChatMessage>> {

    override fun execute(requestValues: RequestValues): Observable<List<ChatMessage>> {
        return repository.fetchMessages(requestValues)
    }

    /**
     * limit is the page size, lastId the message to page back from, offset the message to page
     * forward from.
     */
    open class RequestValues(
        val channelId: String,
        val limit: Int,
        val lastId: String?,
        val offset: String?
    ) : UseCase.RequestValues

    class Request(channelId: String, pageSize: Int, beforeMessageId: String?, afterMessageId: String?) :
        RequestValues(channelId, pageSize, beforeMessageId, afterMessageId)
}
