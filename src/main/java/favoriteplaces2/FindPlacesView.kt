/*
 * Screen contract through which the search presenter shows loading, results and errors, and opens
 * a place.
 */
package favoriteplaces2

import sd.lemon.domain.place.Place

interface FindPlacesView {

    fun showLoading()

    fun hideLoading()

    fun showTimeoutMessage()

    fun showErrorMessage(message: String)

    fun showPlaces(places: List<Place>)

    fun openPlace(place: Place)
}
