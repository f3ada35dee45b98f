/*
 * Marks a stored history entry as a favorite through the repository and emits a Void Single.
 */
package sd.lemon.domain.place

import com.google.gson.annotations.SerializedName

import rx.Single

import commons.UseCase.RequestValues

class AddPlaceToFavoriteUseCase(private val mRepository: PlaceRepository) {

    /**
     * The argument must be this class's Request, or the cast throws ClassCastException.
     */
    fun execute(requestValues: RequestValues) : Single<Void> =
            execute(requestValues as Request)

    fun execute(request: Request) : Single<Void> =
            mRepository.addPlaceToFavoritePlaces(request)

    /**
     * The history id may be null and is passed to the repository unchecked.
     */
    class Request(@SerializedName("place_history_id")
                  val placeHistoryId: String?) : RequestValues
}
