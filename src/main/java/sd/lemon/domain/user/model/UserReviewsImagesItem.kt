/*
 * Data class over a PlaceImage list; equality compares the list's elements.
 */
package sd.lemon.domain.user.model

import java.util.ArrayList

import app.comment.model.PlaceImage

data class UserReviewsImagesItem(val imagesList: ArrayList<PlaceImage>) : UserProfileEntity {
}
