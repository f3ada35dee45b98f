/*
 * Callbacks the presenter drives: progress, first page, appended pages, errors, timeouts and place
 * details.
 */
package app.places

import app.comment.model.Place2

/**
 * Places list view
 */
interface PlacesListView {

    fun showProgress()

    fun showFirstPage(places: ArrayList<Place2>)

    fun openPlaceDetails(place: Place2)

    fun showErrorMessage(message:String?)

    fun showTimeoutMessage()

    fun appendPlaces(places: List<Place2>)
}
