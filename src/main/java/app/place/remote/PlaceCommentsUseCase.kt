/*
 * Pages through one place's comments via PlaceRepository2.getPlaceComments.
 */
package app.place.remote

import app.comment.model.Comment
import commons.UseCase
import rx.Observable

class PlaceCommentsUseCase(private val repository: PlaceRepository2) : UseCase<PlaceCommentsUseCase.PlaceCommentsRequest, List<Comment>> {

    override fun execute(requestValues: PlaceCommentsRequest): Observable<List<Comment>> {
        return repository.getPlaceComments(requestValues)
    }

    /**
     * No field has a JSON key annotation or is nullable, so every request needs a place id and
     * both page values.
     */
    class PlaceCommentsRequest(
        val placeId: String,
        val pageIndex: Int,
        val pageSize: Int
    ) : UseCase.RequestValues
}
