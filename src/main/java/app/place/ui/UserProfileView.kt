/*
 * Callbacks through which UserCommentsPresenter shows profile data, reviews, images and request
 * outcomes.
 */
package app.place.ui

import app.comment.model.Comment
import sd.lemon.domain.user.model.UserInfoItem
import sd.lemon.domain.user.model.UserReviewsImagesItem

interface UserProfileView {


    /**
     * Takes a string resource id, used both for the no-internet error and for the report
     * confirmation.
     */
    fun showErrorResource(message: Int)

    fun showUserInfo(user: UserInfoItem)

    fun showImages(imagesList: ArrayList<UserReviewsImagesItem>)

    fun showTimeoutMessage()

    fun showErrorMessage(message: String?)

    fun showUnauthorized()

    fun showReviews(reviewsList: ArrayList<Comment>)

    fun showDeleteSuccess()

}
