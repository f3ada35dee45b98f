/*
 * Holds the construction recipes for the login flow. It builds a retrofit service from the
 * @IdentityApi Retrofit and a users repository over that service and an error-body converter. Two
 * use cases share the repository, and a presenter combines them with schedulers, session, logger
 * and phone validator. The methods keep no state, so any instance gives the same results;
 * DaggerLoginComponent reuses one instance per component and caches each result through
 * DoubleCheck.
 */
package login;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

import analytics.NoopLogger;
import analytics.PhoneNumberValidator;

import app.config2.Session;

import sd.lemon.app.di.IdentityApi;
import sd.lemon.app.di.IoThreadScheduler;
import sd.lemon.app.di.PerActivity;
import sd.lemon.app.di.UiThreadScheduler;
import sd.lemon.data.user.UsersApiImpl;
import sd.lemon.data.user.UsersRetrofitService;
import sd.lemon.domain.ApiErrorResponse;
import sd.lemon.domain.user.FacebookLoginUseCase;
import sd.lemon.domain.user.OTPUseCase;
import sd.lemon.domain.user.UsersRepository;
import sd.lemon.user.login.LoginPresenter;

import rx.Scheduler;

public class LoginModule {

    @PerActivity
    public UsersRetrofitService provideUsersRetrofitService(@IdentityApi Retrofit retrofit) {
        // Retrofit generates the interface implementation; calling this again creates a new proxy,
        // so sharing depends on the caller's caching.
        return retrofit.create(UsersRetrofitService.class);
    }

    @PerActivity
    public UsersRepository provideUsersRepository(UsersRetrofitService retrofitService,
                                                  Converter<ResponseBody, ApiErrorResponse> converter) {
        return new UsersApiImpl(retrofitService, converter);
    }

    @PerActivity
    public OTPUseCase provideOtpUseCase(UsersRepository usersRepository) {
        return new OTPUseCase(usersRepository);
    }

    @PerActivity
    public FacebookLoginUseCase provideFacebookLoginUseCase(UsersRepository usersRepository) {
        return new FacebookLoginUseCase(usersRepository);
    }

    @PerActivity
    public LoginPresenter provideLoginPresenter(OTPUseCase otpUseCase,
                                                FacebookLoginUseCase facebookLoginUseCase,
                                                @UiThreadScheduler Scheduler uiThreadScheduler,
                                                @IoThreadScheduler Scheduler ioThreadScheduler,
                                                Session session,
                                                NoopLogger analytics,
                                                PhoneNumberValidator mobileValidator) {
        // Both schedulers have the type Scheduler, so the two arguments are told apart only by
        // position here; swapping them compiles but swaps the UI and IO schedulers.
        return new LoginPresenter(otpUseCase, facebookLoginUseCase, uiThreadScheduler,
                ioThreadScheduler, session, analytics, mobileValidator);
    }
}
