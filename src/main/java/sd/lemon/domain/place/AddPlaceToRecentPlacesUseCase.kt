/*
 * Records a place in the recent places through the repository, identified by its osm_id and
 * osm_type pair.
 */
package sd.lemon.domain.place

import com.google.gson.annotations.SerializedName

import rx.Single

import commons.UseCase.RequestValues

class AddPlaceToRecentPlacesUseCase(private val mRepository: PlaceRepository) {

    /**
     * Any RequestValues other than this Request fails the cast.
     */
    fun execute(requestValues: RequestValues) : Single<Void> =
            execute(requestValues as Request)

    fun execute(request: Request) : Single<Void> =
            mRepository.addPlaceToRecentPlaces(request)

    /**
     * osmId is a non-null Long while osmType may be null, which matches the Place fields of the
     * same names.
     */
    class Request(@SerializedName("osm_id")
                  val osmId: Long,
                  @SerializedName("osm_type")
                  val osmType: String?) : RequestValues
}
