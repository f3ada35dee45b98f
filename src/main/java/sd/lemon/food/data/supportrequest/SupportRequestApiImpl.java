/*
 * Implements the support-request repository by passing each request straight to the Retrofit
 * service and returning its Observable unchanged, so sending, retries and errors are left to that
 * service.
 */
package sd.lemon.food.data.supportrequest;

import rx.Observable;

import sd.lemon.food.domain.supportrequest.PostSupportRequestUseCase;
import sd.lemon.food.domain.supportrequest.SupportRequestRepository;

public class SupportRequestApiImpl implements SupportRequestRepository {
    private final SupportRequestRetrofitService mService;

    public SupportRequestApiImpl(SupportRequestRetrofitService service) {
        mService = service;
    }

    @Override
    public Observable<Void> postRequest(PostSupportRequestUseCase.Request request) {
        return mService.postRequest(request);
    }
}
