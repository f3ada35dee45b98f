/*
 * Presents place search and the user's saved places to an attached view: search text goes to a
 * finder use case, and an empty query shows a favorites-and-recents list built by merging two
 * server lists. Each request runs on the io scheduler, delivers on the Android main thread, and is
 * tracked in one shared subscription set. Starting a new search or reload clears that set, so any
 * request still pending is dropped. The `searching` flag stops a late saved-places reply from
 * replacing search results. The `updating` flag marks the cached list as stale after a favorite or
 * recent change.
 */
package app.places2

import app.config2.Session
import rx.subscriptions.CompositeSubscription
import sd.lemon.domain.exceptions.ApiException
import sd.lemon.domain.exceptions.ConnectionException
import sd.lemon.domain.place.AddPlaceToFavoriteUseCase
import sd.lemon.domain.place.AddPlaceToRecentPlacesUseCase
import sd.lemon.domain.place.FindPlacesUseCase
import sd.lemon.domain.place.GetGooglePlaceDetailsUseCase
import sd.lemon.domain.place.GetMyPlacesUseCase
import sd.lemon.domain.place.MyPlace
import sd.lemon.domain.place.Place
import sd.lemon.domain.place.PlaceSource
import sd.lemon.domain.place.RemovePlaceFromFavoriteUseCase
import rx.schedulers.Schedulers
import rx.android.schedulers.AndroidSchedulers
import java.net.SocketTimeoutException

class PlaceSearchPresenter(private val findPlacesUseCase: FindPlacesUseCase,
                           private val getMyPlacesUseCase: GetMyPlacesUseCase,
                           private val addPlaceToFavoriteUseCase: AddPlaceToFavoriteUseCase,
                           private val removePlaceFromFavoriteUseCase: RemovePlaceFromFavoriteUseCase,
                           private val addPlaceToRecentPlacesUseCase: AddPlaceToRecentPlacesUseCase,
                           private val session: Session,
                           private val getGooglePlaceDetailsUseCase: GetGooglePlaceDetailsUseCase) {

    /**
     * Null before attach and after detach, so every view call is null-safe and is skipped while no
     * view is attached.
     */
    private var view: PlaceSearchView? = null
    /**
     * True from the start of a search until its reply arrives; loadMyPlaces resets it to false
     * before loading.
     */
    private var searching: Boolean = false
    /**
     * Set by favorite and recent-place changes and cleared only at the end of mergeMyPlaces; while
     * it is true, an empty search reloads instead of reusing `items`.
     */
    private var updating: Boolean = false
    private var googleSessionToken: String? = null
    private val subscriptions: CompositeSubscription = CompositeSubscription()
    /**
     * Last text passed to search; favorite changes reload the saved-places list only when this is
     * blank.
     */
    private var query : String = ""
    /**
     * Cached saved-places list of section headers followed by places or NullPlace; mergeMyPlaces
     * replaces it completely.
     */
    private val items = mutableListOf<ListItem>()

    /**
     * Records the place as recent, then opens it whether or not the recording succeeded.
     */
    private fun saveRecent(place: PlaceItem) {
        // Marks the cached list stale, so the next empty search fetches the saved places again.
        updating = true
        view?.setProgressVisible(true)
        subscriptions.add(
            addPlaceToRecentPlacesUseCase.execute(AddPlaceToRecentPlacesUseCase.Request(place.osmId, place.osmType))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({

                    view?.setProgressVisible(false)

                    view?.showPlace(place)

                }, {

                    // A failure is not reported; the place still opens.
                    view?.setProgressVisible(false)
                    view?.showPlace(place)

                })
        )
    }

    /**
     * Pausing swaps the view to its empty state; cached `items` and pending requests are kept.
     */
    fun onPause() {
        view?.showEmptyState()
    }

    /**
     * The removed place is not used; the whole saved-places list is fetched again.
     */
    fun onPlaceRemoved(place: Place) {
        loadMyPlaces()

    }

    /**
     * Google results need a details lookup before they can open; places from any other source are
     * saved as recent and then opened.
     */
    fun onPlaceClicked(place: PlaceItem) {
        if (place.source == PlaceSource.GOOGLE_PLACE.source) {
            // Without a place id or an autocomplete session token, a Google result does nothing
            // when clicked.
            if (place.googlePlaceId != null && googleSessionToken != null) {
                view?.setProgressVisible(true)
                subscriptions.add(getGooglePlaceDetailsUseCase.execute(GetGooglePlaceDetailsUseCase.Request(
                    place.googlePlaceId, googleSessionToken!!, place.latitude, place.longitude, place.displayName))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        view?.setProgressVisible(false)
                        // The details reply is converted through toItems so it opens in the same
                        // form as list items.
                        view?.showPlace((toItems(listOf(it)).first()))
                    }, {
                        view?.setProgressVisible(false)
                        it.printStackTrace()
                    }))

            }
        } else {
            saveRecent(place)
        }
    }

    /**
     * Removes the favorite using its `favoriteOsmId`, not its `osmId`.
     */
    fun removeFromFavorite(place: PlaceItem) {

        updating = true
        subscriptions.add(removePlaceFromFavoriteUseCase.execute(RemovePlaceFromFavoriteUseCase.Request(place.favoriteOsmId))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({
                // When a search is showing, its results are left alone; the updated favorites show
                // on the next empty search, because `updating` stays true.
                if(query.isEmpty() || query.isBlank()) {
                    loadMyPlaces()
                }

            }, {
                // The same three-way error mapping is used in every handler: network failures show
                // a timeout, an ApiException shows its server message, and anything else shows its
                // own message or an empty string.
                if (it is ConnectionException || it is SocketTimeoutException) {
                    view?.showTimeoutMessage()
                } else {
                    if (it is ApiException) {
                        it.apiErrorResponse.httpCode
                        view?.showErrorMessage(it.apiErrorResponse.message)
                    } else {
                        view?.showErrorMessage(it.message ?:"")
                    }
                }

            }))

    }

    /**
     * The token is stored for use by later searches and Google details lookups.
     */
    fun setGoogleSessionToken(googleAutoCompleteSessionToken: String) {
        this.googleSessionToken = googleAutoCompleteSessionToken
    }

    /**
     * Clearing the subscriptions also cancels favorite and recent-place requests still in flight,
     * so their reloads never run.
     */
    fun detach() {
        view = null
        this.unsubscribe()

    }

    fun attach(view: PlaceSearchView) {

        this.view = view

    }

    private fun unsubscribe() {
        subscriptions.clear()
    }

    /**
     * An empty query returns to the saved-places list: it shows the cache if it is filled and
     * current, and otherwise loads it.
     */
    fun search(placeName: String) {
        query = placeName
        if (placeName.isEmpty()) {
            if(items.isNotEmpty() && !updating) {
                view?.showPlaces(items)
            } else {
                loadMyPlaces()

            }
            return
        }

        // showProgress here is paired with hideProgress in loadMyPlaces, while a search itself
        // finishes through showNoResults.
        view?.showProgress()

        // The session token may still be null if setGoogleSessionToken has not been called.
        val request = FindPlacesUseCase.Request(placeName, googleSessionToken)

        // Dropping earlier requests means an older, slower search cannot overwrite this one's
        // results.
        unsubscribe()
        searching = true
        subscriptions.add(findPlacesUseCase.execute(request)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({ placeResult ->
                searching = false

                // The no-results state is reset first; showResultsFound then reports whether
                // anything matched.
                view?.showNoResults()

                view?.showResultsFound(placeName, placeResult.isNotEmpty())
                // Search results cannot be added to or removed from favorites
                val places = placeResult.map {
                    // The flag is set on the returned Place objects themselves before they are
                    // converted.
                    it.allowAddRemoveFromFavorite = false
                    return@map it
                }

                val results =  toItems(places)

                val searchSection = PlaceSectionItem(PlaceSection.SEARCH_SECTION)


                // An empty result still gets its header, followed by a NullPlace, for example
                // `[SEARCH_SECTION, NullPlace]`.
                val finalResult = if(results.isNotEmpty()) {
                    listOf(searchSection) + results
                } else {
                    listOf(searchSection, NullPlace())
                }

                view?.showPlaces(finalResult)


            }, {
                it.message

                // On failure the view is left in the no-results state, with a message chosen by
                // the error type.
                searching = false
                view?.showNoResults()
                if (it is ConnectionException || it is SocketTimeoutException) {
                    view?.showTimeoutMessage()
                } else {
                    if (it is ApiException) {
                        it.apiErrorResponse.httpCode
                        view?.showErrorMessage(it.apiErrorResponse.message)
                    } else {
                        view?.showErrorMessage(it.message ?:"")
                    }
                }
            })
        )

    }

    /**
     * A pull-to-refresh always refetches, even when the cache is current.
     */
    fun onRefresh() {
        loadMyPlaces()
    }

    /**
     * Fetches favorites and recents and rebuilds the cached list; search and favorite changes also
     * call it.
     */
    fun loadMyPlaces() {
        view?.clearSearchResults()
        val request = GetMyPlacesUseCase.Request()
        unsubscribe()
        // Resetting `searching` lets this reply show unless a search starts before it arrives.
        searching = false
        subscriptions.add( getMyPlacesUseCase.execute(request)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({ response ->
                view?.hideProgress()

                if (!searching) {
                    mergeMyPlaces(response)
                    view?.showPlaces(items)
                }
            }, {
                view?.hideProgress()
                if (it is ConnectionException || it is SocketTimeoutException) {
                    view?.showTimeoutMessage()
                } else {
                    if (it is ApiException) {
                        it.apiErrorResponse.httpCode
                        // Load failures use showInfoMessage rather than showErrorMessage.
                        view?.showInfoMessage(it.apiErrorResponse.message)
                    } else {
                        view?.showInfoMessage(it.message ?:"")
                    }
                }
            })
        )
    }

    /**
     * Builds the two-section list: favorites first, then recents, each with its header.
     */
    private fun mergeMyPlaces(places : MyPlace) {
        val favoritesByOsmId = mutableMapOf<Long, Place>()
        val favoritePlaces = places.favoritePlaces.map {
            // Every favorite is copied with `isFavorite` and `allowAddRemoveFromFavorite` forced
            // to true.
            val favoritePlace = Place(osmId = it.osmId,
                osmType = it.osmType,
                latitude = it.latitude,
                longitude = it.longitude,
                displayName = it.displayName,
                favoriteOsmId = it.favoriteOsmId,
                favoriteName = it.favoriteName,
                icon = it.icon,
                source = it.source,
                googlePlaceId = it.googlePlaceId,
                placeHistoryId = it.placeHistoryId,
                isFavorite = true,
                allowAddRemoveFromFavorite = true
            )
            // If two favorites share an osmId, the later one wins this lookup.
            favoritesByOsmId[it.osmId] = favoritePlace
            return@map favoritePlace
        }

        // A recent place takes its favorite name and state from the matching favorite, if any
        val recentPlaces = places.recentPlaces.map {

            // For example, a recent place with osmId 5 that matches a favorite named "Home" takes
            // the name "Home" and isFavorite=true.
            val favoriteName = favoritesByOsmId[it.osmId]?.favoriteName ?: it.favoriteName
            val isFavorite = favoritesByOsmId[it.osmId]?.isFavorite ?: it.isFavorite
            // A place already marked favorite in the recents list cannot be favorited again from
            // there, so recent 5 gets false.
            val allowAddRemoveFromFavorite = !isFavorite

            Place(osmId = it.osmId,
                osmType = it.osmType,
                latitude = it.latitude,
                longitude = it.longitude,
                displayName = it.displayName,
                icon = it.icon,
                isFavorite = isFavorite,
                source = it.source,
                googlePlaceId = it.googlePlaceId,
                favoriteOsmId = it.favoriteOsmId,
                placeHistoryId =  it.placeHistoryId,
                allowAddRemoveFromFavorite =  allowAddRemoveFromFavorite,
                favoriteName= favoriteName

            )

        }

        val favoritePlacesItems = toItems(favoritePlaces)
        val recentPlacesItems = toItems(recentPlaces)

        val favoriteSection = PlaceSectionItem(PlaceSection.FAVORITE_SECTION)
        val recentSection = PlaceSectionItem(PlaceSection.RECENT_SECTION)

        // An empty section keeps its header and shows a NullPlace placeholder.
        val favorites = if(favoritePlacesItems.isEmpty()) {
            listOf(favoriteSection, NullPlace())
        } else {
            listOf(favoriteSection) + favoritePlacesItems
        }

        val recents = if(recentPlacesItems.isEmpty()) {
            listOf(recentSection, NullPlace())
        } else {
            listOf(recentSection) + recentPlacesItems
        }

        // The list is rebuilt in place, so anything holding `items` sees the new contents.
        items.clear()
        items.addAll(favorites)
        items.addAll(recents)

        // The cache now matches the server, so an empty search can show it without a reload.
        updating = false

    }

    /**
     * Converts domain places into display items by splitting `displayName` into a name line and an
     * address line.
     */
    private fun toItems(places: List<Place>): List<PlaceItem> {
        return places.map { place ->
            val addressLines = place.displayName.split(",")
            // "A, B, C" splits to ["A", " B", " C"], giving line1 "A ,  B" and line2 " C". A name
            // with fewer than three segments leaves line2 empty.
            val line1 = addressLines.take(2).joinToString(" , ")
            // The remaining segments are joined with ", " as the address, which keeps their
            // leading spaces.
            val line2 = addressLines.drop(2).joinToString(", ")
            val favorite = place.isFavorite
            val favoriteName = place.favoriteName
            // This value becomes the item's `allowToRemoveFromFav`.
            val allowAdd = place.allowAddRemoveFromFavorite
            return@map PlaceItem(
                osmId = place.osmId,
                osmType = place.osmType,
                latitude = place.latitude?.toDouble(),
                longitude = place.longitude?.toDouble(),
                displayName = place.displayName,
                name = line1,
                address = line2,
                icon = place.icon,
                source = place.source,
                googlePlaceId = place.googlePlaceId,
                placeHistoryId = place.placeHistoryId,
                favoriteOsmId = place.favoriteOsmId,
                isFavorite = favorite,
                favoriteName = favoriteName,
                allowToRemoveFromFav = allowAdd
            )
        }
    }

    /**
     * Favorites are added by `placeHistoryId`, so only places with history entries can be added.
     */
    fun addToFavorite(place: PlaceItem) {
        updating = true
        subscriptions.add(addPlaceToFavoriteUseCase.execute(AddPlaceToFavoriteUseCase.Request(place.placeHistoryId))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({
                // As with removal, a visible search is kept; the list refreshes only when no query
                // is active.
                if(query.isEmpty() || query.isBlank()) {
                    loadMyPlaces()
                }
            }, {
                if (it is ConnectionException || it is SocketTimeoutException) {
                    view?.showTimeoutMessage()
                } else {
                    if (it is ApiException) {
                        it.apiErrorResponse.httpCode
                        view?.showErrorMessage(it.apiErrorResponse.message)
                    } else {
                        view?.showErrorMessage(it.message ?:"")
                    }
                }
            })
        )
    }

    companion object {

    }
}
