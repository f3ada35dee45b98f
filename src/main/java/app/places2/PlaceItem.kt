/*
 * A place record for list display that is Serializable so it can be passed whole. Only isFavorite
 * can change after construction.
 */
package app.places2

import java.io.Serializable

/**
 * Data-class equality covers every property, including isFavorite, so toggling it changes equals
 * and hashCode.
 */
data class PlaceItem(
    val osmId: Long,
    val osmType: String?,
    val latitude: Double?,
    val longitude: Double?,
    val displayName: String?,
    val name: String?,
    val address: String?,
    val icon: String?,
    val source: String?,
    val googlePlaceId: String?,
    val placeHistoryId: String?,
    val favoriteOsmId: String?,
    var isFavorite: Boolean,
    val favoriteName: String?,
    val allowToRemoveFromFav: Boolean
) : ListItem, Serializable
