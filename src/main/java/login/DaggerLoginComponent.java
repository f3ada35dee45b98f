/*
 * Builds the object graph for the login screen and injects it into a LoginFragment. The Builder
 * takes a required AppComponent and an optional LoginModule, and the private constructor wires all
 * providers once in initialize. Values that come from the AppComponent are fetched through small
 * provider classes that call its accessor on every get() and reject null. The retrofit service,
 * repository, both use cases and the presenter are wrapped in DoubleCheck, so each is built once
 * per component and then reused. inject hands a fragment the cached presenter, plus a locale
 * helper and a session read from the AppComponent.
 */
package login;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

import analytics.NoopLogger;
import analytics.PhoneNumberValidator;

import app.config2.Session;

import sd.lemon.app.di.AppComponent;
import sd.lemon.data.user.UsersRetrofitService;
import sd.lemon.domain.ApiErrorResponse;
import sd.lemon.domain.user.FacebookLoginUseCase;
import sd.lemon.domain.user.OTPUseCase;
import sd.lemon.domain.user.UsersRepository;
import sd.lemon.user.login.LoginFragment;
import sd.lemon.user.login.LoginFragmentMembersInjector;
import sd.lemon.user.login.LoginPresenter;

import javax.inject.Provider;

import rx.Scheduler;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

public final class DaggerLoginComponent implements LoginComponent {
  private Provider<Retrofit> retrofitProvider;

  private Provider<UsersRetrofitService> usersRetrofitServiceProvider;

  private Provider<Converter<ResponseBody, ApiErrorResponse>> converterProvider;

  private Provider<UsersRepository> usersRepositoryProvider;

  private Provider<OTPUseCase> otpUseCaseProvider;

  private Provider<FacebookLoginUseCase> facebookLoginUseCaseProvider;

  private Provider<Scheduler> uiThreadProvider;

  private Provider<Scheduler> ioThreadProvider;

  private Provider<Session> sessionProvider;

  private Provider<NoopLogger> answersUtilsProvider;

  private Provider<PhoneNumberValidator> mobileValidatorProvider;

  /**
   * Cached presenter provider: the first get() builds the whole chain from the retrofit service
   * up, and later calls return the same LoginPresenter, so every fragment injected by this
   * component shares one presenter.
   */
  private Provider<LoginPresenter> loginPresenterProvider;

  /**
   * Kept so injectLoginFragment can read the locale helper and session directly; the nested
   * provider classes hold their own reference to the same component.
   */
  private final AppComponent appComponent;

  private DaggerLoginComponent(LoginModule loginModuleParam, AppComponent appComponentParam) {
    // Set before initialize runs, although initialize works from the parameter; the field is
    // needed later by injectLoginFragment.
    this.appComponent = appComponentParam;
    initialize(loginModuleParam, appComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters: each factory captures the provider fields it is given at creation time, so a
   * dependency must be assigned before the factory that uses it. Moving a line above its
   * dependency would pass null and fail on the first get(). Nothing is constructed here, only
   * wired.
   */
  private void initialize(final LoginModule loginModuleParam, final AppComponent appComponentParam) {
    this.retrofitProvider = new RetrofitProvider(appComponentParam);
    // DoubleCheck memoizes the factory, so the module's retrofit.create call runs once per
    // component rather than once per lookup.
    this.usersRetrofitServiceProvider = DoubleCheck.provider(UsersRetrofitServiceFactory.create(loginModuleParam, retrofitProvider));
    this.converterProvider = new ConverterProvider(appComponentParam);
    this.usersRepositoryProvider = DoubleCheck.provider(UsersRepositoryFactory.create(loginModuleParam, usersRetrofitServiceProvider, converterProvider));
    this.otpUseCaseProvider = DoubleCheck.provider(OtpUseCaseFactory.create(loginModuleParam, usersRepositoryProvider));
    this.facebookLoginUseCaseProvider = DoubleCheck.provider(FacebookLoginUseCaseFactory.create(loginModuleParam, usersRepositoryProvider));
    // These five are not cached, so each get() calls the AppComponent accessor again; any caching
    // is left to the AppComponent.
    this.uiThreadProvider = new UiThreadProvider(appComponentParam);
    this.ioThreadProvider = new IoThreadProvider(appComponentParam);
    this.sessionProvider = new SessionProvider(appComponentParam);
    this.answersUtilsProvider = new AnswersUtilsProvider(appComponentParam);
    this.mobileValidatorProvider = new MobileValidatorProvider(appComponentParam);
    this.loginPresenterProvider = DoubleCheck.provider(LoginPresenterFactory.create(loginModuleParam, otpUseCaseProvider, facebookLoginUseCaseProvider, uiThreadProvider, ioThreadProvider, sessionProvider, answersUtilsProvider, mobileValidatorProvider));
  }

  /**
   * The presenter comes from the cached provider, while the locale helper and session are fetched
   * straight from the AppComponent. A null from either accessor throws NullPointerException with
   * the given message, after the presenter has already been set.
   */
  private LoginFragment injectLoginFragment(LoginFragment instance) {
    LoginFragmentMembersInjector.injectPresenter(instance, loginPresenterProvider.get());
    LoginFragmentMembersInjector.injectLocaleManager(instance, Preconditions.checkNotNull(appComponent.localeUtil(), "Cannot return null from a non-@Nullable component method"));
    LoginFragmentMembersInjector.injectSession(instance, Preconditions.checkNotNull(appComponent.session(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  @Override
  public LoginFragment inject(LoginFragment loginFragment) {
    return injectLoginFragment(loginFragment);
  }

  public static final class Builder {
    private LoginModule loginModule;

    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * Fails at once with NullPointerException on null, rather than at build time.
     */
    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public Builder loginModule(LoginModule loginModule) {
      this.loginModule = Preconditions.checkNotNull(loginModule);
      return this;
    }

    public LoginComponent build() {
      // LoginModule has no required state, so a fresh one is used when none was supplied.
      if (loginModule == null) {
        this.loginModule = new LoginModule();
      }
      // Throws IllegalStateException if appComponent was never set; there is no default for it.
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerLoginComponent(loginModule, appComponent);
    }
  }

  /**
   * Each nested provider forwards to one AppComponent accessor and turns a null result into a
   * NullPointerException; here the accessor is identityApiRx1.
   */
  private static class RetrofitProvider implements Provider<Retrofit> {
    private final AppComponent appComponent;

    RetrofitProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Retrofit get() {
      return Preconditions.checkNotNull(appComponent.identityApiRx1(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ConverterProvider implements Provider<Converter<ResponseBody, ApiErrorResponse>> {
    private final AppComponent appComponent;

    ConverterProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Converter<ResponseBody, ApiErrorResponse> get() {
      return Preconditions.checkNotNull(appComponent.responseBodyConverter(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class UiThreadProvider implements Provider<Scheduler> {
    private final AppComponent appComponent;

    UiThreadProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Scheduler get() {
      return Preconditions.checkNotNull(appComponent.uiThread(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class IoThreadProvider implements Provider<Scheduler> {
    private final AppComponent appComponent;

    IoThreadProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Scheduler get() {
      return Preconditions.checkNotNull(appComponent.ioThread(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class SessionProvider implements Provider<Session> {
    private final AppComponent appComponent;

    SessionProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Session get() {
      return Preconditions.checkNotNull(appComponent.session(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Supplies the NoopLogger binding from the answersUtils accessor; the presenter receives it as
   * its analytics argument.
   */
  private static class AnswersUtilsProvider implements Provider<NoopLogger> {
    private final AppComponent appComponent;

    AnswersUtilsProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public NoopLogger get() {
      return Preconditions.checkNotNull(appComponent.answersUtils(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class MobileValidatorProvider implements Provider<PhoneNumberValidator> {
    private final AppComponent appComponent;

    MobileValidatorProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public PhoneNumberValidator get() {
      return Preconditions.checkNotNull(appComponent.mobileValidator(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
