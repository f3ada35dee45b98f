/*
 * Callbacks the replies presenter calls from its request results: reply lists, single added or
 * edited replies, loading state, messages, and like, delete and authorization outcomes.
 */
package comments.ui

import app.comment.model.Comment

/**
 * Interface for comment replies view
 */
interface CommentRepliesView {
    
    fun showReplies(replies: List<Comment>)
    
    fun showFirstReplies(replies: ArrayList<Comment>)
    
    fun showNewReply(addedComment: Comment)
    
    fun showEditedReply(editedComment: Comment)
    
    fun showLoading()
    
    fun hideLoading()
    
    fun showMessage(messageResId: Int)
    
    fun showErrorMessage(message: String?)
    
    fun showTimeoutMessage()
    
    fun onLikeChanged()
    
    fun onUnauthorized()
    
    fun onReplyDeleted()
    
    fun onParentReplyDeleted()
}
