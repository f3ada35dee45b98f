package chat

import chat2.ChatMessage

/**
 * A chat message that arrived outside the socket (e.g. by push) for the open chat.
 */
class NewMessageEvent(val chatMessage: ChatMessage?)
