/*
 * Gson fills the boxed success flag from "success"; it stays null when that key is absent.
 */
package sd.lemon.domain.user.model;

import com.google.gson.annotations.SerializedName;

public class OTPResponse {

    @SerializedName("success")
    Boolean success;

    public Boolean getSuccess() {
        return success;
    }

}
