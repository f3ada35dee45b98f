/*
 * Gson-parsed error entry: the JSON key "msg" fills message, and "param" fills param by its field
 * name.
 */
package sd.lemon.domain;

import com.google.gson.annotations.SerializedName;

public class ApiError {

    @SerializedName("msg")
    private String message;
    private String param;

    public String getMessage() {
        return message;
    }

    public String getParam() {
        return param;
    }

}
