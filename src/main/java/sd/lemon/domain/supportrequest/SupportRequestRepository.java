/*
 * Data source contract that posts a support request and reports only completion.
 */
package sd.lemon.domain.supportrequest;

import rx.Observable;

public interface SupportRequestRepository {

    Observable<Void> postRequest(PostSupportRequestUseCase.Request request);
}
