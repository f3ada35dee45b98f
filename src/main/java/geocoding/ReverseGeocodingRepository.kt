/*
 * Implements MapRepository by asking the map Retrofit service to reverse-geocode a latitude and
 * longitude, then passing the result through shared RxJava Single helpers.
 */
package geocoding

import io.reactivex.Single
import geocoding.MapRepository
import geocoding.ReverseGeocodingUseCase
import app.geocoding.model.ReverseGeocodingResponse
import okhttp3.ResponseBody
import retrofit2.Converter
import sd.lemon.data.commons.ResponseSingleFunc1
import sd.lemon.data.commons.ThrowableSingleFunc1
import sd.lemon.data.map.MapRetrofitService
import sd.lemon.domain.ApiErrorResponse

class ReverseGeocodingRepository(
    private val service: MapRetrofitService,
    private val converter: Converter<ResponseBody, ApiErrorResponse>
) : MapRepository {

    override fun reverseGeocode(requestValues: ReverseGeocodingUseCase.ReverseGeocodingRequest)
            : Single<ReverseGeocodingResponse> {
        // onErrorResumeNext hands any failure to ThrowableSingleFunc1, and flatMap then passes
        // each emitted value to ResponseSingleFunc1, which uses the converter.
        return service.reverseGeocoding(requestValues.latitude, requestValues.longitude)
            .onErrorResumeNext(ThrowableSingleFunc1())
            .flatMap(ResponseSingleFunc1(converter))
    }
}
