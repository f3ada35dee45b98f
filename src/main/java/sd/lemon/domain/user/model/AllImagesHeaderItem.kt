/*
 * UserProfileEntity holding an ArrayList of PlaceImage, fixed at construction.
 */
package sd.lemon.domain.user.model

import java.util.ArrayList

import app.comment.model.PlaceImage

class AllImagesHeaderItem(val imagesList : ArrayList<PlaceImage>): UserProfileEntity {
}
