/*
 * Searches places by a text query through the repository and emits the matches as one list.
 */
package sd.lemon.domain.place

import rx.Single

import commons.UseCase.RequestValues

class FindPlacesUseCase(private val mRepository: PlaceRepository) {

    fun execute(requestValues: RequestValues) : Single<List<Place>> =
            execute(requestValues as Request)

    fun execute(request: Request) : Single<List<Place>> =
            mRepository.findPlaces(request)

    /**
     * sessionId defaults to null, so a query alone is enough, and these fields carry no Gson
     * names.
     */
    class Request(
        val query: String,
        val sessionId: String? = null
    ) : RequestValues
}
