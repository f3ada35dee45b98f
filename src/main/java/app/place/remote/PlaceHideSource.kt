/*
 * Sends a place id to PlaceRepository2.removePlaceFromFavoritePlaces and returns its Single<Void>
 * unchanged.
 */
package app.place.remote

import com.google.gson.annotations.SerializedName
import rx.Single
import commons.UseCase.RequestValues

class PlaceHideSource(private val repository: PlaceRepository2) {

    fun removePlaceFromFavoritePlaces(request: PlaceHideRequest): Single<Void> {
        return repository.removePlaceFromFavoritePlaces(request)
    }

    /**
     * placeId is serialized under place_id and can't be null.
     */
    class PlaceHideRequest(
            @SerializedName("place_id") val placeId: String
    ) : RequestValues
}
