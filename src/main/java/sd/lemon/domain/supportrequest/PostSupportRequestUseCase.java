package sd.lemon.domain.supportrequest;

import commons.UseCase;

import p5.c_2;

import rx.e_2;

/**
 * Emits no value; only completion or error carries meaning.
 */
public class PostSupportRequestUseCase implements UseCase<PostSupportRequestUseCase.Request, Void> {

    private SupportRequestRepository mRepository;

    public PostSupportRequestUseCase(SupportRequestRepository supportRequestRepository) {
        mRepository = supportRequestRepository;
    }

    @Override
    public e_2<Void> execute(Request request) {
        return mRepository.postRequest(request);
    }

    /**
     * Has no getters, so its fields are reachable only through the annotated names.
     */
    public static class Request implements UseCase.Request {

        @c_2("action")
        private String action;
        @c_2("mobile_number")
        private String mobile;
        /**
         * Stored as an int, so it is never null and always set by the constructor.
         */
        @c_2("os_version")
        private int osVersion;
        @c_2("os")
        private String os;

        /**
         * Parameter order differs from field order, and action, mobile and os are all Strings, so
         * misordered arguments still compile.
         */
        public Request(String action, String mobile, String os, int osVersion) {
            this.action = action;
            this.mobile = mobile;
            this.osVersion = osVersion;
            this.os = os;
        }
    }
}
