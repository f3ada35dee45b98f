/*
 * Fetches the favorite and recent places together as one MyPlace through the repository.
 */
package sd.lemon.domain.place

import rx.Single

import commons.UseCase.RequestValues

class GetMyPlacesUseCase(private val mRepository: PlaceRepository) {

    fun execute(requestValues: RequestValues) : Single<MyPlace> =
            execute(requestValues as Request)

    fun execute(request: Request) : Single<MyPlace> =
            mRepository.getMyPlaces(request)

    /**
     * Carries no fields and only satisfies the RequestValues type.
     */
    class Request : RequestValues
}
