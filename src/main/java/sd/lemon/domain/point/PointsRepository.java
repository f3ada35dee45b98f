/*
 * Data source contract for points, covering the balance and the list of balance transactions, each
 * delivered as an Observable.
 */
package sd.lemon.domain.point;

import java.util.List;

import rx.Observable;

import sd.lemon.domain.point.model.BalanceTransaction;

public interface PointsRepository {

    Observable<MyPoints> getMyPoints(GetMyPointsUseCase.Request request);

    Observable<List<BalanceTransaction>> getBalanceTransactions(GetBalanceTransactionsUseCase.Request request);

}
