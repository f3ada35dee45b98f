/*
 * Sends a place id to PlaceRepository2.addPlaceToFavoritePlaces and returns its Single<Void>
 * unchanged.
 */
package app.place.remote

import com.google.gson.annotations.SerializedName
import rx.Single
import commons.UseCase.RequestValues

class PlaceRemovalSource(private val repository: PlaceRepository2) {

    fun addPlaceToFavoritePlaces(request: PlaceRemovalRequest): Single<Void> {
        return repository.addPlaceToFavoritePlaces(request)
    }

    /**
     * placeId is serialized under place_id and can't be null.
     */
    class PlaceRemovalRequest(
            @SerializedName("place_id") val placeId: String
    ) : RequestValues
}
