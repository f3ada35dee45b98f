package sd.lemon.domain.place

import com.google.gson.annotations.SerializedName

import rx.i_2

import usecase.RequestValues

class RemovePlaceFromFavoriteUseCase(private val mRepository: PlaceRepository) {

    fun execute(requestValues: RequestValues) : i_2<Void> =
            execute(requestValues as Request)

    fun execute(request: Request) : i_2<Void> =
            mRepository.removePlaceFromFavoritePlaces(request)

    /**
     * Removal is keyed by favoriteOsmId, while adding uses placeHistoryId.
     */
    class Request(@SerializedName("favorite_osm_id")
                  val favoriteOsmId: String?) : RequestValues
}
