/*
 * Screen callbacks used by ChatPresenter: progress, error notices, loading pages and showing
 * placeholder, updated and replaced messages.
 */
package chat

import chat2.ChatMessage

interface ChatView {
    fun showProgress()
    fun hideProgress()
    fun showErrorMessage(message: String)
    fun showTimeoutMessage()

    fun setMessages(messages: List<ChatMessage>)
    fun appendMessages(messages: List<ChatMessage>)
    fun newMessages(messages: List<ChatMessage>)
    fun addLocalMessage(message: ChatMessage)
    fun updateMessage(message: ChatMessage)
    fun replaceMessage(message: ChatMessage)
    fun showError(s: String)
}
