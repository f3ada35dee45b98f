package geocoding

import app.geocoding.model.ReverseGeocodingResponse
import io.reactivex.Single

/**
 * Looks up the name of the place at a coordinate. Hands the request to the repository unchanged.
 */
class ReverseGeocodingUseCase(private val repository: MapRepository) {

    fun execute(requestValues: ReverseGeocodingRequest): Single<ReverseGeocodingResponse> {
        return repository.reverseGeocode(requestValues)
    }

    class ReverseGeocodingRequest(val latitude: Double, val longitude: Double)
}
