/*
 * Gson fills this login reply from the "access_token" and "user" keys, which the getters return.
 */
package sd.lemon.domain.user.model;

import com.google.gson.annotations.SerializedName;

public class LoginResponse {
    @SerializedName("access_token")
    String accessToken;

    @SerializedName("user")
    User mUser;

    public String getAccessToken() { return accessToken; }
    public User getUser() { return mUser; }
}
