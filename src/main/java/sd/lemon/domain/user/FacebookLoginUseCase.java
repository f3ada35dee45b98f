/*
 * Wraps a Facebook sign-in into a request object and hands it straight to the users repository,
 * returning the repository's Observable of LoginResponse unchanged. Request holds the app id, user
 * id and access token, and its SerializedName annotations set the JSON keys app_id, user_id and
 * access_token that Gson uses when the object is serialized.
 */
package sd.lemon.domain.user;

import commons.UseCase;

import com.google.gson.annotations.SerializedName;

import rx.Observable;

import sd.lemon.domain.user.model.LoginResponse;

public class FacebookLoginUseCase implements UseCase<FacebookLoginUseCase.Request, LoginResponse> {

    private UsersRepository mRepository;

    public FacebookLoginUseCase(UsersRepository repository) {
        mRepository = repository;
    }

    @Override
    public Observable<LoginResponse> execute(Request requestValues) {
        // No validation happens here, unlike LoginUseCase, so null or empty fields reach the
        // repository as given.
        return mRepository.facebookLogin(requestValues);
    }

    public static class Request implements UseCase.RequestValues {

        @SerializedName("app_id")
        private String applicationId;

        @SerializedName("user_id")
        private String userId;

        @SerializedName("access_token")
        private String accessToken;

        /**
         * @param applicationId The application id from Facebook.
         * @param userId Facebook user id.
         * @param accessToken Facebook access token.
         */
        public Request(String applicationId, String userId, String accessToken) {
            this.applicationId = applicationId;
            this.userId = userId;
            this.accessToken = accessToken;
        }

        public String getAccessToken() {
            return accessToken;
        }

        public String getApplicationId() {
            return applicationId;
        }

        public String getUserId() {
            return userId;
        }
    }

}
