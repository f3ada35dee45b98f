/*
 * Declares the source that GetLinesUseCase.execute forwards its Request to, returning the lines as
 * a Single.
 */
package sd.lemon.bus.domain.line

import io.reactivex.Single

interface LineRepository {
    fun getLines(request: GetLinesUseCase.Request): Single<List<Line>>
}
