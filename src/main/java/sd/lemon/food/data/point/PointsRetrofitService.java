/*
 * Declares one Retrofit GET to v1/balances that yields the MyPoints body wrapped in a Response.
 */
package sd.lemon.food.data.point;

import retrofit2.Response;
import retrofit2.http.GET;

import rx.Observable;

import sd.lemon.food.domain.point.MyPoints;

public interface PointsRetrofitService {
    @GET("v1/balances")
    Observable<Response<MyPoints>> getMyPoints();
}
