package sd.lemon.bus.domain.line

import io.reactivex.Single

/**
 * Passes requests straight to the repository. It adds no caching, filtering or sorting.
 */
class GetLinesUseCase(private val mRepository: LineRepository) {
    class Request : commons.UseCase.RequestValues

    /**
     * Casts to this class's Request. Any other commons.UseCase.RequestValues type throws ClassCastException.
     */
    fun execute(request: commons.UseCase.RequestValues): Single<List<Line>>
            = execute(request as Request)

    fun execute(request: Request): Single<List<Line>>
            = mRepository.getLines(request)
}
