package chat

import chat2.ChatMessage

/**
 * Both calls emit a mutable list of messages through rx.Observable.
 */
interface MessageRepository {
    fun fetchMessages(
        requestValues: GetMessagesUseCase2.RequestValues
    ): rx.Observable<MutableList<ChatMessage>>

    fun fetchMessagesSince(
        requestValues: LoadMessagesUseCase.GetMessagesRequest
    ): rx.Observable<MutableList<ChatMessage>>
}
