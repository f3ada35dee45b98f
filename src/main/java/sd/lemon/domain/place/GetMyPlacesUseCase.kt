package sd.lemon.domain.place

import rx.i_2

import usecase.RequestValues

class GetMyPlacesUseCase(private val mRepository: PlaceRepository) {

    fun execute(requestValues: RequestValues) : i_2<MyPlace> =
            execute(requestValues as Request)

    fun execute(request: Request) : i_2<MyPlace> =
            mRepository.getMyPlaces(request)

    /**
     * Has no fields. It exists only so the call fits the RequestValues form.
     */
    class Request : RequestValues
}
