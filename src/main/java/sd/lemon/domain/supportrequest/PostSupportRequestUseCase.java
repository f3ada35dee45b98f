/*
 * Sends a support request through SupportRequestRepository. The Observable carries Void, so
 * subscribers learn only of completion or error.
 */
package sd.lemon.domain.supportrequest;

import commons.UseCase;

import com.google.gson.annotations.SerializedName;

import rx.Observable;

public class PostSupportRequestUseCase implements UseCase<PostSupportRequestUseCase.Request, Void> {

    private SupportRequestRepository mRepository;

    public PostSupportRequestUseCase(SupportRequestRepository supportRequestRepository) {
        mRepository = supportRequestRepository;
    }

    @Override
    public Observable<Void> execute(Request request) {
        return mRepository.postRequest(request);
    }

    /**
     * Payload with no getters; Gson writes its private fields under the JSON names given.
     */
    public static class Request implements UseCase.RequestValues {

        @SerializedName("action")
        private String action;
        @SerializedName("mobile_number")
        private String mobile;
        @SerializedName("os_version")
        private int osVersion;
        @SerializedName("os")
        private String os;

        /**
         * The constructor takes os before osVersion, unlike the field order. Because osVersion is
         * a primitive int, it is never null in the payload.
         */
        public Request(String action, String mobile, String os, int osVersion) {
            this.action = action;
            this.mobile = mobile;
            this.osVersion = osVersion;
            this.os = os;
        }
    }
}
