package chat

import chat2.ChatMessage

/**
 * Both calls emit a mutable list of messages through rx.e_2.
 */
interface MessageRepository {
    fun fetchMessages(
        requestValues: GetMessagesUseCase2.RequestValues
    ): rx.e_2<MutableList<ChatMessage>>

    fun fetchMessagesSince(
        requestValues: LoadMessagesUseCase.GetMessagesRequest
    ): rx.e_2<MutableList<ChatMessage>>
}
