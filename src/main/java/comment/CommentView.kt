/*
 * Callbacks CommentPresenter uses to show loading, errors and the added or edited comment.
 */
package comment

import app.comment.model.Comment

interface CommentView {
    fun showLoading()
    fun showErrorResource(message: Int)
    fun hideLoading()
    fun onUnauthorized()
    fun onCommentEdited(comment: Comment)
    fun showErrorMessage(message: String?)
    fun showTimeoutMessage()
    fun onCommentAdded(comment: Comment)
}
