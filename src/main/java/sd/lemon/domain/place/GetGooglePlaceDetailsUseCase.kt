package sd.lemon.domain.place

import rx.Single

import commons.UseCase.RequestValues

/**
 * Use case for fetching Google Place details by place id.
 *
 * @property repository The place repository
 */
class GetGooglePlaceDetailsUseCase(
    private val repository: PlaceRepository
) {
    /**
     * Request for getting Google Place details.
     *
     * @property placeId The Google place id
     * @property sessionId Session token
     * @property latitude Optional latitude
     * @property longitude Optional longitude
     */
    class Request(
        val placeId: String,
        val sessionId: String,
        val latitude: Double? = null,
        val longitude: Double? = null,
        val displayName: String? = null
    ) : RequestValues

    /**
     * Throws ClassCastException unless requestValues is this class's Request.
     */
    fun execute(requestValues: RequestValues): Single<Place> =
        execute(requestValues as Request)

    /**
     * The request goes to the repository unchanged. Coordinates and displayName stay null when the
     * caller leaves them out.
     */
    fun execute(requestValues: Request): Single<Place> =
        repository.getGooglePlaceDetails(requestValues)
}
