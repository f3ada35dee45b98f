/*
 * Fetches the details of one Place2 through PlaceRepository2.getPlaceDetails, with an optional
 * position.
 */
package app.place.remote

import app.comment.model.Place2
import com.google.gson.annotations.SerializedName
import commons.UseCase
import rx.Observable

class PlaceLocationUseCase(private val repository: PlaceRepository2) : UseCase<PlaceLocationUseCase.PlaceLocationRequest, Place2> {

    override fun execute(requestValues: PlaceLocationRequest): Observable<Place2> {
        return repository.getPlaceDetails(requestValues)
    }

    /**
     * placeId has no key annotation, while the coordinates do. latitude and longitude are nullable
     * independently of each other.
     */
    class PlaceLocationRequest(
            val placeId: String,
            @SerializedName("latitude") val latitude: Double?,
            @SerializedName("longitude") val longitude: Double?
    ) : UseCase.RequestValues
}
