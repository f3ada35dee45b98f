package sd.lemon.domain.user.model;

import p5.c_2;

/**
 * Holds the access token and the user returned by a login call.
 */
public class LoginResponse {
    @c_2("access_token")
    String accessToken;

    @c_2("user")
    User mUser;

    public String getAccessToken() { return accessToken; }
    public User getUser() { return mUser; }
}
