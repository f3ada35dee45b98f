/*
 * Callbacks the reviews presenter uses to show pages, messages and state changes. First pages
 * replace the list, and later pages append to it.
 */
package app.reviews

import app.comment.model.Comment

interface CommentReviewsView {
    fun showFirstPage(reviews: ArrayList<Comment>)
    fun showNextPage(reviews: List<Comment>)
    fun showErrorMessage(message: String?)
    fun showTimeoutMessage()
    fun showMessage(message: Int)
    fun onUserChanged()
    fun onCommentDeleted()
    fun onCommentLikeChanged()

    fun onUnauthorized()
}
