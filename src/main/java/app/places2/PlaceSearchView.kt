/*
 * Callers push results, messages, progress state and a single chosen place to the display through
 * these methods.
 */
package app.places2

interface PlaceSearchView {

    fun showPlaces(places: List<ListItem>)

    fun showErrorMessage(message: String)

    fun showTimeoutMessage()

    fun showInfoMessage(message: String)

    fun setProgressVisible(show: Boolean)

    fun showNoResults()

    fun showEmptyState()

    fun showProgress()

    fun hideProgress()

    fun clearSearchResults()

    fun showPlace(place: PlaceItem)

    /**
     * Takes the text to show plus a flag for whether any results exist.
     */
    fun showResultsFound(resultsFoundText: String, resultsFound: Boolean)
}
