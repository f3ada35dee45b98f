/*
 * Describes one place that Gson maps from JSON. Most fields are nullable, and only osmId and
 * displayName are required. Two extra flags are set from constructor arguments but kept out of
 * serialization.
 */
package sd.lemon.domain.place

import java.io.Serializable

import com.google.gson.annotations.SerializedName

/**
 * The class is open, so it can be subclassed. The last two parameters are plain arguments rather
 * than properties, and they only seed the transient vars below, defaulting to not favorite and
 * allowed.
 */
open class Place(@SerializedName("osm_id")
                val osmId: Long,
                 @SerializedName("osm_type")
                val osmType: String?,
                 @SerializedName("latitude")
                val latitude: String?,
                 @SerializedName("longitude")
                val longitude: String?,
                 @SerializedName("display_name")
                val displayName: String,
                 @SerializedName("favorite_osm_id")
                val favoriteOsmId: String?,
                 @SerializedName("favorite_name")
                val favoriteName: String?,
                 @SerializedName("place_history_id")
                val placeHistoryId: String?,
                 @SerializedName("icon")
                val icon: String?,
                 @SerializedName("source")
                val source: String?,
                 @SerializedName("google_place_id")
                val googlePlaceId: String?,
                 isFavorite: Boolean = false,
                 allowAddRemoveFromFavorite: Boolean = true): Serializable {

    /**
     * Transient, so Java serialization and Gson's default settings skip it, and its value is never
     * written out.
     */
    @Transient
    var isFavorite: Boolean = isFavorite

    /**
     * Follows the same transient rule and defaults to true unless a caller passes false.
     */
    @Transient
    var allowAddRemoveFromFavorite: Boolean = allowAddRemoveFromFavorite
}
