package geocoding

import app.geocoding.model.ReverseGeocodingResponse
import io.reactivex.Single

/**
 * Source of map lookups: turns a coordinate into a place name.
 */
interface MapRepository {
    fun reverseGeocode(requestValues: ReverseGeocodingUseCase.ReverseGeocodingRequest): Single<ReverseGeocodingResponse>
}
