/*
 * Sends a device token to the users repository and returns its Observable of Void without
 * validating the token; Request has no getters.
 */
package sd.lemon.domain.user;

import commons.UseCase;

import com.google.gson.annotations.SerializedName;

import rx.Observable;

public class UpdateDeviceTokenUseCase implements UseCase<UpdateDeviceTokenUseCase.Request, Void> {

    private UsersRepository mRepository;

    public UpdateDeviceTokenUseCase(UsersRepository repository) {
        mRepository = repository;
    }

    @Override
    public Observable<Void> execute(Request requestValues) {
        return mRepository.updateDeviceToken(requestValues);
    }

    public static class Request implements UseCase.RequestValues {

        @SerializedName("device_token")
        private String token;

        @SerializedName("token_type")
        private String tokenType;

        public Request(String token) {
            this.token = token;
            // Set to "ANDROID" for every request, and Gson sends it as token_type beside
            // device_token.
            this.tokenType = "ANDROID";
        }

    }


}
