/*
 * Implements the user repository over UsersRetrofitService for login, one-time-password, Facebook
 * sign-in, profile, device-token, logout and mobile-change calls. Each method starts the matching
 * Retrofit call, sends transport errors through onErrorResumeNext with a ThrowableObservableFunc1,
 * and flat-maps the Response through a ResponseObservableFunc1 holding the shared error-body
 * converter. Most requests pass to the service unchanged; Facebook login, profile update and
 * logout reshape the request first.
 */
package sd.lemon.data.user;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Response;

import rx.Observable;

import sd.lemon.data.commons.ResponseObservableFunc1;
import sd.lemon.data.commons.ThrowableObservableFunc1;
import sd.lemon.domain.ApiErrorResponse;
import sd.lemon.domain.user.ChangeMobileNumberUseCase;
import sd.lemon.domain.user.FacebookLoginUseCase;
import sd.lemon.domain.user.LoginUseCase;
import sd.lemon.domain.user.LogoutUseCase;
import sd.lemon.domain.user.OTPUseCase;
import sd.lemon.domain.user.RequestOtpToChangeMobileNumberUseCase;
import sd.lemon.domain.user.UpdateDeviceTokenUseCase;
import sd.lemon.domain.user.UpdateUserUseCase;
import sd.lemon.domain.user.UsersRepository;
import sd.lemon.domain.user.model.LoginResponse;
import sd.lemon.domain.user.model.OTPResponse;
import sd.lemon.domain.user.model.User;

public class UsersApiImpl implements UsersRepository {

    private static final String TAG = UsersApiImpl.class.getSimpleName();

    private final UsersRetrofitService mService;

    /**
     * Error-body converter shared by every pipeline in this class.
     */
    private Converter<ResponseBody, ApiErrorResponse> errorConverter;

    public UsersApiImpl(UsersRetrofitService service, Converter<ResponseBody, ApiErrorResponse> errorConverter) {
        mService = service;
        this.errorConverter = errorConverter;
    }

    @Override
    public Observable<LoginResponse> login(LoginUseCase.Request request) {
        return mService.login(request).onErrorResumeNext(new ThrowableObservableFunc1<LoginResponse>()).flatMap(new ResponseObservableFunc1<LoginResponse>(errorConverter));
    }

    @Override
    public Observable<OTPResponse> otp(OTPUseCase.Request request) {
        return mService.otp(request).onErrorResumeNext(new ThrowableObservableFunc1<OTPResponse>()).flatMap(new ResponseObservableFunc1<OTPResponse>(errorConverter));
    }

    @Override
    public Observable<LoginResponse> facebookLogin(FacebookLoginUseCase.Request request) {
        // The request is spread into three query parameters, access_token, app_id and user_id,
        // because the endpoint is a GET with no body.
        return mService.facebookLogin(request.getAccessToken(), request.getApplicationId(), request.getUserId()).onErrorResumeNext(new ThrowableObservableFunc1<LoginResponse>()).flatMap(new ResponseObservableFunc1<LoginResponse>(errorConverter));
    }

    @Override
    public Observable<User> updateUser(UpdateUserUseCase.Request request) {

        // Fields left null in the request are absent from this map, so the server receives only
        // the values that were set.
        Map<String, RequestBody> multipartData = UpdateUserMultipartRequestFactory.create(request);

        return mService.updateUser(multipartData).onErrorResumeNext(new ThrowableObservableFunc1<User>()).flatMap(new ResponseObservableFunc1<User>(errorConverter));
    }

    @Override
    public Observable<Void> updateDeviceToken(UpdateDeviceTokenUseCase.Request request) {
        return mService.updateDeviceToken(request).onErrorResumeNext(new ThrowableObservableFunc1<Void>()).flatMap(new ResponseObservableFunc1<Void>(errorConverter));
    }

    @Override
    public Observable<Void> logout(LogoutUseCase.Request request) {

        // The access token travels in the Authorization header with a lowercase bearer prefix; for
        // example, token abc becomes "bearer abc". The header is built here per call rather than
        // left to the service.
        return mService.logout("bearer " + request.getAccessToken()).onErrorResumeNext(new ThrowableObservableFunc1<Void>()).flatMap(new ResponseObservableFunc1<Void>(errorConverter));
    }

    @Override
    public Observable<OTPResponse> requestOtpForChangeMobile(RequestOtpToChangeMobileNumberUseCase.Request request) {
        return mService.requestOtpForChangeMobile(request).onErrorResumeNext(new ThrowableObservableFunc1<OTPResponse>()).flatMap(new ResponseObservableFunc1<OTPResponse>(errorConverter));
    }

    @Override
    public Observable<User> changeMobileNumber(ChangeMobileNumberUseCase.Request request) {
        // The service names this call changeMobile. The emitted User is whatever
        // ResponseObservableFunc1 yields for the Response.
        return mService.changeMobile(request).onErrorResumeNext(new ThrowableObservableFunc1<User>()).flatMap(new ResponseObservableFunc1<User>(errorConverter));
    }
}
