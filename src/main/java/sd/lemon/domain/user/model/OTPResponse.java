package sd.lemon.domain.user.model;

import p5.c_2;

public class OTPResponse {

    @c_2("success")
    Boolean success;

    /**
     * The value is boxed, so it can be null; check it before unboxing.
     */
    public Boolean getSuccess() {
        return success;
    }

}
