package chat

import chat2.ChatMessage

/**
 * Both calls emit a list of messages through rx.Observable.
 */
interface MessageRepository {
    fun fetchMessages(
        requestValues: GetMessagesUseCase2.RequestValues
    ): rx.Observable<List<ChatMessage>>

    fun fetchMessagesSince(
        requestValues: LoadMessagesUseCase.GetMessagesRequest
    ): rx.Observable<List<ChatMessage>>
}
