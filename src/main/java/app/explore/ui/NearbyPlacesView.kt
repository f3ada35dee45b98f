/*
 * Callbacks the presenter uses to drive the nearby-places screen: map moves, place, amenity and
 * review lists, and messages for success and error cases.
 */
package app.explore.ui

import app.comment.model.Comment
import app.comment.model.Place2
import sd.lemon.places.domain.model.Amenity

interface NearbyPlacesView {
    fun showMessage(message: Int)
    fun showUnauthorized()
    fun updateMapLocation(latitude: Double, longitude: Double)
    fun appendReviews(reviews: List<Comment>)
    fun hideLoading()
    /**
     * Unlike updateMapLocation, this takes a zoom level first.
     */
    fun moveCamera(zoom: Float, latitude: Double, longitude: Double)
    fun showPlaces(places: ArrayList<Place2>)
    fun showAmenities(amenities: List<Amenity>)
    fun showCommentDeleted()
    fun showErrorMessage(message: String?)
    fun showTimeoutMessage()
    fun showReviews(reviews: List<Comment>)
    fun enableMyLocation()
    fun requestLastLocation()
}
