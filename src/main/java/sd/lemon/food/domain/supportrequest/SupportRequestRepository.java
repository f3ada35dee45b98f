/*
 * Sends a PostSupportRequestUseCase.Request and reports completion or failure through an
 * Observable of Void.
 */
package sd.lemon.food.domain.supportrequest;

import rx.Observable;

public interface SupportRequestRepository {
  Observable<Void> postRequest(PostSupportRequestUseCase.Request request);
}
