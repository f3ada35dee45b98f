/*
 * Removes a favorite through the repository, keyed by the favorite_osm_id that Place carries.
 */
package sd.lemon.domain.place

import com.google.gson.annotations.SerializedName

import rx.Single

import commons.UseCase.RequestValues

class RemovePlaceFromFavoriteUseCase(private val mRepository: PlaceRepository) {

    /**
     * A non-Request argument throws ClassCastException.
     */
    fun execute(requestValues: RequestValues) : Single<Void> =
            execute(requestValues as Request)

    fun execute(request: Request) : Single<Void> =
            mRepository.removePlaceFromFavoritePlaces(request)

    /**
     * The nullable id is forwarded as is.
     */
    class Request(@SerializedName("favorite_osm_id")
                  val favoriteOsmId: String?) : RequestValues
}
