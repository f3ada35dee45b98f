/*
 * Constructs the objects for the SMS-verification graph. Retrofit service interfaces come from two
 * qualified Retrofit instances, repositories wrap those services, use cases wrap the repositories,
 * and the presenter takes all the use cases plus the session and logger. Each method returns a new
 * object per call. The one-instance-per-component behavior comes from the DoubleCheck wrappers in
 * SmsVerificationComponentImpl, not from this class, which keeps no state.
 */
package smsverification;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

import app.config2.Session;

import analytics.NoopLogger;

import sd.lemon.app.di.IdentityApi;
import sd.lemon.app.di.LemonTaxiApi;
import sd.lemon.app.di.PerActivity;
import sd.lemon.data.supportrequest.SupportRequestApiImpl;
import sd.lemon.data.supportrequest.SupportRequestRetrofitService;
import sd.lemon.data.user.UsersApiImpl;
import sd.lemon.data.user.UsersRetrofitService;
import sd.lemon.domain.ApiErrorResponse;
import sd.lemon.domain.supportrequest.PostSupportRequestUseCase;
import sd.lemon.domain.supportrequest.SupportRequestRepository;
import sd.lemon.domain.user.ChangeMobileNumberUseCase;
import sd.lemon.domain.user.FacebookLoginUseCase;
import sd.lemon.domain.user.LoginUseCase;
import sd.lemon.domain.user.OTPUseCase;
import sd.lemon.domain.user.RequestOtpToChangeMobileNumberUseCase;
import sd.lemon.domain.user.UsersRepository;
import sd.lemon.user.smsverification.SmsVerificationPresenter;

public class SmsVerificationModule {

  /**
   * The five user use cases in this class take the same UsersRepository type; the component passes
   * each of them a single cached repository.
   */
  @PerActivity
  public OTPUseCase provideOtpUseCase(UsersRepository usersRepository) {
    return new OTPUseCase(usersRepository);
  }

  @PerActivity
  public LoginUseCase provideLoginUseCase(UsersRepository usersRepository) {
    return new LoginUseCase(usersRepository);
  }

  @PerActivity
  public ChangeMobileNumberUseCase provideChangeMobileNumberUseCase(UsersRepository usersRepository) {
    return new ChangeMobileNumberUseCase(usersRepository);
  }

  @PerActivity
  public RequestOtpToChangeMobileNumberUseCase provideRequestOtpUseCase(UsersRepository usersRepository) {
    return new RequestOtpToChangeMobileNumberUseCase(usersRepository);
  }

  @PerActivity
  public FacebookLoginUseCase provideFacebookLoginUseCase(UsersRepository usersRepository) {
    return new FacebookLoginUseCase(usersRepository);
  }

  /**
   * Assembles the presenter from the OTP, login, change-number, request-OTP, support-request and
   * Facebook use cases plus the session and logger, forwarding them to its constructor in that
   * order.
   */
  @PerActivity
  public SmsVerificationPresenter provideSmsVerificationInteractor(OTPUseCase otpUseCase,
                                                                           LoginUseCase useCase,
                                                                           ChangeMobileNumberUseCase changeMobileNumberUseCase,
                                                                           RequestOtpToChangeMobileNumberUseCase requestOtpUseCase,
                                                                           PostSupportRequestUseCase supportRequestUseCase,
                                                                           FacebookLoginUseCase facebookLoginUseCase,
                                                                           Session session,
                                                                           NoopLogger answersUtils) {
    return new SmsVerificationPresenter( otpUseCase,  useCase,
             changeMobileNumberUseCase,  requestOtpUseCase,
             supportRequestUseCase,  facebookLoginUseCase,  session,  answersUtils);
  }

  @PerActivity
  public PostSupportRequestUseCase providePostSupportRequestUseCase(SupportRequestRepository supportRequestRepository) {
    return new PostSupportRequestUseCase(supportRequestRepository);
  }

  @PerActivity
  public SupportRequestRepository provideSupportRequestRepository(SupportRequestRetrofitService supportRequestRetrofitService) {
    return new SupportRequestApiImpl(supportRequestRetrofitService);
  }

  @PerActivity
  public SupportRequestRetrofitService provideSupportRequestService(@LemonTaxiApi Retrofit taxiApi) {
    return taxiApi.create(SupportRequestRetrofitService.class);
  }

  /**
   * errorConverter turns an error ResponseBody into an ApiErrorResponse for UsersApiImpl.
   */
  @PerActivity
  public UsersRepository provideUsersRepository(UsersRetrofitService service, Converter<ResponseBody, ApiErrorResponse> errorConverter) {
    return new UsersApiImpl(service, errorConverter);
  }

  @PerActivity
  public UsersRetrofitService provideUsersRetrofitService(@IdentityApi Retrofit identityApi) {
    return identityApi.create(UsersRetrofitService.class);
  }
}
