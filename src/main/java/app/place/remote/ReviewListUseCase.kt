/*
 * Loads favorite places a page at a time via PlaceRepository2.getFavoritePlaces.
 */
package app.place.remote

import app.comment.model.FavoritePlace
import com.google.gson.annotations.SerializedName
import commons.UseCase
import rx.Observable

class ReviewListUseCase (private val repository: PlaceRepository2) : UseCase<ReviewListUseCase.ReviewListRequest, List<FavoritePlace>> {

    override fun execute(requestValues: ReviewListRequest): Observable<List<FavoritePlace>> {
        return repository.getFavoritePlaces(requestValues)
    }

    /**
     * Unlike most paged requests in this package, both page fields carry JSON keys (page_number
     * and page_size), and neither may be null.
     */
    class ReviewListRequest(
            @SerializedName("page_number") val pageNumber: Int,
            @SerializedName("page_size") val pageSize: Int
    ) : UseCase.RequestValues
}
