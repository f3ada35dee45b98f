/*
 * Declares the user and authentication endpoints, each returning an RxJava 1 Observable of a
 * Retrofit Response. Login, OTP verification, Facebook sign-in and logout carry a static
 * No-Authentication: true header. The profile, device-token and mobile-number calls do not.
 */
package sd.lemon.data.user;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.PartMap;
import retrofit2.http.Query;

import rx.Observable;

import sd.lemon.domain.user.ChangeMobileNumberUseCase;
import sd.lemon.domain.user.LoginUseCase;
import sd.lemon.domain.user.OTPUseCase;
import sd.lemon.domain.user.RequestOtpToChangeMobileNumberUseCase;
import sd.lemon.domain.user.UpdateDeviceTokenUseCase;
import sd.lemon.domain.user.model.LoginResponse;
import sd.lemon.domain.user.model.OTPResponse;
import sd.lemon.domain.user.model.User;

public interface UsersRetrofitService {

    @Headers({"No-Authentication: true"})
    @POST("v1/auth/mobile_login")
    Observable<Response<LoginResponse>> login(@Body LoginUseCase.Request request);

    @Headers({"No-Authentication: true"})
    @POST("v1/auth/otp")
    Observable<Response<OTPResponse>> otp(@Body OTPUseCase.Request request);

    /**
     * Facebook sign-in is a GET, so all three values go in the query string.
     */
    @Headers({"No-Authentication: true"})
    @GET("v1/auth/facebook")
    Observable<Response<LoginResponse>> facebookLogin(@Query("access_token") String accessToken, @Query("app_id") String applicationId, @Query("user_id") String userId);

    /**
     * Sends one part per map entry, using the key as the part name.
     * UpdateUserMultipartRequestFactory builds this map, including the file key that carries a
     * filename.
     */
    @Multipart
    @PUT("v1/profile")
    Observable<Response<User>> updateUser(@PartMap Map<String, RequestBody> map);

    @POST("v1/device_tokens")
    Observable<Response<Void>> updateDeviceToken(@Body UpdateDeviceTokenUseCase.Request request);

    /**
     * The Authorization value is supplied by the caller on each call, alongside the static
     * No-Authentication header.
     */
    @DELETE("v1/auth/logout")
    @Headers({"No-Authentication: true"})
    Observable<Response<Void>> logout(@Header("Authorization") String accessToken);

    @POST("v1/profile/otp")
    Observable<Response<OTPResponse>> requestOtpForChangeMobile(@Body RequestOtpToChangeMobileNumberUseCase.Request request);

    @PUT("v1/profile/mobile_number")
    Observable<Response<User>> changeMobile(@Body ChangeMobileNumberUseCase.Request body);
}
