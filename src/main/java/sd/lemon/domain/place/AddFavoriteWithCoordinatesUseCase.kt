/*
 * Wraps a single repository call that saves a favorite from raw coordinates and a name, and
 * returns the resulting Place as an rx Single.
 */
package sd.lemon.domain.place

import com.google.gson.annotations.SerializedName

import rx.Single

import commons.UseCase.RequestValues

class AddFavoriteWithCoordinatesUseCase(private val mRepository: PlaceRepository) {

    /**
     * Callers that hold only the RequestValues type land here, and anything other than this
     * class's Request throws ClassCastException.
     */
    fun execute(requestValues: RequestValues) : Single<Place> =
            execute(requestValues as Request)

    fun execute(request: Request) : Single<Place> =
            mRepository.addFavoriteWithCoordinatesUseCase(request)

    /**
     * The SerializedName keys give the JSON field names.
     */
    class Request(@SerializedName("longitude")
                  val longitude: Double,
                  @SerializedName("latitude")
                  val latitude: Double,
                  @SerializedName("favorite_name")
                  val favoriteName: String) : RequestValues
}
