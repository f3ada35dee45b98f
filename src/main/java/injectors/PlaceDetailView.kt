/*
 * Lists the calls PlaceDetailPresenter makes into the screen: drawing the place, images and
 * comments, routing to a store, sharing a link, reflecting likes, deletes and favorites, and
 * reporting errors. showComments replaces the list and appendComments extends it. showMessage
 * takes a string resource id; showErrorMessage takes possibly null text.
 */
package injectors

import app.comment.model.Comment
import app.comment.model.EmptyItem
import app.comment.model.LoadingItem
import app.comment.model.Place2
import app.comment.model.PlaceDetailsItem
import app.comment.model.PlaceImage

interface PlaceDetailView {
    fun showPlaceDetails(place: PlaceDetailsItem)
    fun showCommentsHeader(commentsHeader: EmptyItem)
    fun showPlaceInfo(updatedPlace: Place2)
    fun showPlaceImagesCount(placeImagesCount: Int)
    fun openStoreMenu(storeId: String)
    fun sharePlaceLink(link: String?, placeId: String)
    fun showMessage(message: Int)
    fun onUnauthorized()
    fun showCommentLiked()
    fun openStoreSelection(storeId: String)
    fun onCommentDeleted()
    fun setFavorite(isFavorite: Boolean)
    fun showImages(images: List<PlaceImage>)
    fun showErrorMessage(message: String?)
    fun showTimeoutMessage()
    fun showCommentsProgress(commentProgressItem: LoadingItem)
    fun showCommentUnliked()
    fun showComments(comments: ArrayList<Comment>)
    fun appendComments(comments: List<Comment>)
}
