package sd.lemon.domain.point;

import java.util.List;

import rx.e_2;

import sd.lemon.domain.point.model.BalanceTransaction;

/**
 * Both calls return lazily typed results and take the use case requests as they are.
 */
public interface PointsRepository {

    e_2<MyPoints> getMyPoints(GetMyPointsUseCase.Request request);

    e_2<List<BalanceTransaction>> getBalanceTransactions(GetBalanceTransactionsUseCase.Request request);

}
