package sd.lemon.domain.supportrequest;

import rx.e_2;

/**
 * A successful post returns no data; callers can only watch for errors.
 */
public interface SupportRequestRepository {

    e_2<Void> postRequest(PostSupportRequestUseCase.Request request);
}
