/*
 * Defines the single source the points use case reads a balance from, as an Observable.
 */
package sd.lemon.food.domain.point;

import rx.Observable;

public interface PointsRepository {
    Observable<MyPoints> getMyPoints(GetMyPointsUseCase.Request request);
}
