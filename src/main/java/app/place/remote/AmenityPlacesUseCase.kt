/*
 * Fetches places filtered by amenity ids and an optional position, a page at a time, by handing
 * the request to PlaceRepository2.getNearbyPlaces.
 */
package app.place.remote

import app.comment.model.Place2
import com.google.gson.annotations.SerializedName
import commons.UseCase
import rx.Observable

class AmenityPlacesUseCase(private val repository: PlaceRepository2) : UseCase<AmenityPlacesUseCase.AmenityPlacesRequest, List<Place2>> {

    override fun execute(requestValues: AmenityPlacesRequest): Observable<List<Place2>> {
        // The page values are read from the request and passed again as separate arguments, so the
        // repository receives them both ways.
        return repository.getNearbyPlaces(requestValues, requestValues.pageIndex, requestValues.pageSize)
    }

    /**
     * amenity, latitude and longitude are private and keyed for JSON, and any of them may be null.
     */
    class AmenityPlacesRequest(
            @SerializedName("amenity_id") private val amenity: ArrayList<Int>?,
            @SerializedName("latitude") private val latitude: Double?,
            @SerializedName("longitude") private val longitude: Double?,
            val pageIndex: Int?,
            val pageSize: Int?
    ) : UseCase.RequestValues
}
