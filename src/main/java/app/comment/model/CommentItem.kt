/*
 * Wraps one Comment so it can sit in a list as a CommentListItem.
 */
package app.comment.model

import java.io.Serializable

data class CommentItem(
    val comment: Comment
): CommentListItem, Serializable
