/*
 * Use case that returns a channel's messages by passing its channel-id request unchanged to the
 * repository's fetchMessagesSince.
 */
package chat

import chat2.ChatMessage
import commons.UseCase
import rx.Observable

class LoadMessagesUseCase(private val repository: MessageRepository)
    : UseCase<LoadMessagesUseCase.GetMessagesRequest, List<ChatMessage>> {

    class GetMessagesRequest(val channelId: String) : UseCase.RequestValues {

    }

    override fun execute(requestValues: GetMessagesRequest): Observable<List<ChatMessage>> {
        return repository.fetchMessagesSince(requestValues)
    }
}
