package sd.lemon.bus.domain.line

import io.reactivex.u_2

/**
 * Implementations receive only the field-less Request, so they get no filter parameters.
 */
interface LineRepository {
    fun getLines(request: GetLinesUseCase.Request): u_2<List<Line>>
}
