/*
 * Data class over a Comment list; equality compares the list's elements.
 */
package sd.lemon.domain.user.model

import app.comment.model.Comment

data class UserReviewsItem(val reviewsList: List<Comment>) : UserProfileEntity {
}
