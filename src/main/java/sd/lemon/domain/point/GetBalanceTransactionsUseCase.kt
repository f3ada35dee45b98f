/*
 * Fetches one page of balance transactions by handing the request to
 * PointsRepository.getBalanceTransactions; unlike the BOK use cases, it implements commons.UseCase
 * and returns an rx Observable.
 */
package sd.lemon.domain.point

import sd.lemon.domain.point.model.BalanceTransaction
import commons.UseCase
import rx.Observable

class GetBalanceTransactionsUseCase(private val repository: PointsRepository): UseCase<GetBalanceTransactionsUseCase.Request, List<BalanceTransaction>> {
    /**
     * Built with no arguments, the request asks for page 0 with 10 items.
     */
    class Request(val pageSize: Int = 10, val pageNumber: Int = 0): UseCase.RequestValues

    override fun execute(requestValues: Request): Observable<List<BalanceTransaction>> {
        return repository.getBalanceTransactions(requestValues)
    }
}
