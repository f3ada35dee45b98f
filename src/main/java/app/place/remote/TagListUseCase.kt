/*
 * Loads Group2 values a page at a time via PlaceRepository2.getGroups.
 */
package app.place.remote

import app.comment.model.Group2
import commons.UseCase
import rx.Observable

class TagListUseCase (private val repository: PlaceRepository2) : UseCase<TagListUseCase.TagListRequest, List<Group2>> {

    override fun execute(requestValues: TagListRequest): Observable<List<Group2>> {
        return repository.getGroups(requestValues)
    }

    /**
     * Neither page value is nullable or carries a JSON key annotation.
     */
    class TagListRequest(
            val pageIndex: Int,
            val pageSize: Int
    ) : UseCase.RequestValues
}
