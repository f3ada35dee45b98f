/*
 * Pairs the favorite and recent place lists under their JSON keys.
 */
package sd.lemon.domain.place

import com.google.gson.annotations.SerializedName

class MyPlace(@SerializedName("favorite_places")
              val favoritePlaces: List<Place>,
              @SerializedName("recent_places")
              val recentPlaces: List<Place>)
