/*
 * Screen callbacks WellaLinPresenter calls on the Android main thread. showComments replaces the
 * top-level list for page 0 and appendComments adds later pages. showReplies and showNewReply
 * target an item position. The remaining callbacks report loading, submit, delete, report and
 * error states.
 */
package app.inbox.replies

import sd.lemon.domain.inboxmessages.model.InboxComment

interface WellaLinView {

    fun showComments(comments: List<InboxComment>)

    /**
     * The argument is a string resource id, not literal text.
     */
    fun showEmptyCommentError(message: Int)

    fun showDeleted()

    fun showNewComment(inboxComment: InboxComment)

    fun showSubmitting()

    fun showErrorResource(msgRes: Int)

    fun showNewReply(inboxComment: InboxComment, position: Int)

    fun showReplies(replies: List<InboxComment>, position: Int)

    fun hideLoading()

    fun showReported()

    fun appendComments(comments: List<InboxComment>)

    fun hideRefreshing()

    fun showErrorMessage(msg: String)

    fun showTimeoutMessage()

    fun showUpdatedComment(inboxComment: InboxComment)
}
