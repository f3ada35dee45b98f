/*
 * Lists the callbacks the presenter uses to drive the screen, covering progress, pages, details
 * and failures.
 */
package favoriteplaces

import app.comment.model.FavoritePlace
import app.comment.model.Place2 as Place

interface FavoritePlacesView {

    fun showProgress()
    fun showPlaces(places: ArrayList<FavoritePlace>)
    fun openPlaceDetails(place: Place)
    fun showMorePlaces(places: List<FavoritePlace>)
    fun showErrorMessage(s: String?)
    fun showTimeoutMessage()
}
