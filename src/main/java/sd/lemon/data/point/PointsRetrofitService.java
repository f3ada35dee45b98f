/*
 * Declares the two balance endpoints, the user's current points and a paged list of balance
 * transactions, both wrapped in Retrofit Response values.
 */
package sd.lemon.data.point;

import java.util.List;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

import sd.lemon.domain.point.MyPoints;
import sd.lemon.domain.point.model.BalanceTransaction;

public interface PointsRetrofitService {

    @GET("v1/balances")
    Observable<Response<MyPoints>> getMyPoints();

    /**
     * The page parameters are primitive ints, so both are always sent.
     */
    @GET("v1/balance_transactions")
    Observable<Response<List<BalanceTransaction>>> getBalanceTransactions(@Query("page_size") int pageSize, @Query("page_number") int pageNumber);
}
