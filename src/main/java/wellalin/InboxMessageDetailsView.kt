/*
 * The calls the presenter makes into the screen: progress and error reporting, showing a loaded
 * message, refreshing the like state, the image overlay and sharing. In shareInboxMessage,
 * dynamicLink is null when the presenter's cache holds no link for that message id.
 */
package wellalin

import sd.lemon.domain.inboxmessages.model.InboxMessage

/**
 * What the inbox message details screen shows for InboxMessageDetailsPresenter.
 */
interface InboxMessageDetailsView {
    fun setToolbarTitle(toolbarTitle: String?)
    fun showProgress()
    fun hideProgress()
    fun showImage(imageUrl: String)
    fun showMessageContent(message: InboxMessage)
    fun showMessageText(message: InboxMessage)
    fun showInboxMessage(msg: InboxMessage)
    fun showErrorResource(err: Int)
    fun showErrorMessage(err: String)
    fun showTimeoutMessage()
    fun postUpdatedEvent()
    fun showImageOverlay(message: String, imageUrl: String)
    fun updateLikes(liked: Boolean, likesCount: Int)
    fun shareInboxMessage(dynamicLink: String?, inboxMessage: InboxMessage)
}
