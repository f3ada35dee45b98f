/*
 * Declares what the inbox screen offers its caller: loading, error, timeout and empty states,
 * showing or appending messages, reporting a removal by position, and opening messages, links, a
 * login prompt and toasts.
 */
package inbox

import sd.lemon.domain.inboxmessages.model.InboxMessage

interface InboxView {
    fun appendMessages(inboxMessages: List<InboxMessage>)
    fun showErrorMessage(msg: String)
    fun showTimeoutMessage()
    fun showRetry()
    fun showProgress()
    fun hideProgress()
    fun showEmpty()
    fun showMessages(inboxMessages: List<InboxMessage>)
    fun onMessageRemoved(position: Int)
    fun openMessage(inboxMessage: InboxMessage)
    fun showLoginPrompt()
    fun openLink(link: String?, inboxMessage: InboxMessage)
    fun showToastResId(msgRes: Int)
    fun showMessageResId(msgRes: Int)
    fun showToast(msg: String)
}
