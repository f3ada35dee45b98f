/*
 * Error body of a failed API call. Gson fills message and a single ApiError from "errors", and the
 * HTTP status is kept beside them.
 */
package sd.lemon.domain;

import com.google.gson.annotations.SerializedName;

public class ApiErrorResponse {
    public static int ERROR_CODE_LOGIN_SMS_LIMIT = 429;

    public static int ERROR_CODE_INVALID_MOBILE_NUMBER = 400;

    @SerializedName("message")
    private String message ;

    @SerializedName("errors")
    private ApiError error ;

    /**
     * Transient, so Gson neither reads nor writes it; it is set only through the constructor or
     * setHttpCode.
     */
    private transient int httpCode ;

    public ApiErrorResponse (String message , int code){
        this.message = message;
        this.httpCode = code ;
    }

    public ApiError getError() {
        return error;
    }

    public int getHttpCode() {
        return httpCode;
    }

    public String getMessage() {
        return message;
    }

    public void setHttpCode(int httpCode) {
        this.httpCode = httpCode;
    }
}
