package sd.lemon.food.domain.point;

import rx.e_2;

/**
 * The request carries no fields, so implementations cannot filter by anything it holds.
 */
public interface PointsRepository {
    e_2<MyPoints> getMyPoints(GetMyPointsUseCase.Request request);
}
