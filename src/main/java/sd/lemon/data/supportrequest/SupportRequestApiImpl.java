/*
 * Posts a support request by forwarding it unchanged to the Retrofit service. Unlike the other
 * repositories here, it applies no error mapping, so failures reach subscribers as Retrofit
 * signals them.
 */
package sd.lemon.data.supportrequest;

import rx.Observable;

import sd.lemon.domain.supportrequest.PostSupportRequestUseCase;
import sd.lemon.domain.supportrequest.SupportRequestRepository;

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
