/*
 * Declares the data-layer calls that the user use cases delegate to, one per use case request
 * type, each returning an rx Observable. Calls typed Observable of Void report only completion or
 * failure, while the others emit an OTPResponse, a LoginResponse or a User.
 */
package sd.lemon.domain.user;

import rx.Observable;

import sd.lemon.domain.user.model.LoginResponse;
import sd.lemon.domain.user.model.OTPResponse;
import sd.lemon.domain.user.model.User;

public interface UsersRepository {

    Observable<OTPResponse> otp(OTPUseCase.Request requestValues);

    Observable<LoginResponse> login(LoginUseCase.Request requestValues);

    Observable<Void> logout(LogoutUseCase.Request requestValues);

    Observable<User> updateUser(UpdateUserUseCase.Request requestValues);

    Observable<Void> updateDeviceToken(UpdateDeviceTokenUseCase.Request requestValues);

    Observable<OTPResponse> requestOtpForChangeMobile(RequestOtpToChangeMobileNumberUseCase.Request requestValues);

    Observable<User> changeMobileNumber(ChangeMobileNumberUseCase.Request requestValues);

    Observable<LoginResponse> facebookLogin(FacebookLoginUseCase.Request requestValues);

}
