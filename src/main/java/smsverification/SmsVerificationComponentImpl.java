/*
 * Wires the SMS-verification object graph by hand and injects it into SmsVerificationFragment. The
 * constructor runs initialize once, which creates every provider. Values owned by this component
 * are wrapped in DoubleCheck, so each is built on first use and reused afterwards. Values taken
 * from AppComponent go through small nested providers that ask AppComponent on every call.
 * Instances come from Builder, which requires an AppComponent and supplies a default module.
 */
package smsverification;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

import app.config2.Session;

import analytics.NoopLogger;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import sd.lemon.app.di.AppComponent;
import sd.lemon.data.supportrequest.SupportRequestRetrofitService;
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
import sd.lemon.user.smsverification.SmsVerificationFragment;
import sd.lemon.user.smsverification.SmsVerificationFragmentInjector;
import sd.lemon.user.smsverification.SmsVerificationPresenter;

public final class SmsVerificationComponentImpl implements SmsVerificationComponent {
  /**
   * Use-case providers; after initialize each is a DoubleCheck, so repeated get() calls return one
   * shared instance.
   */
  private Provider<OTPUseCase> otpUseCaseProvider;

  private Provider<LoginUseCase> loginUseCaseProvider;

  private Provider<ChangeMobileNumberUseCase> changeMobileNumberUseCaseProvider;

  private Provider<RequestOtpToChangeMobileNumberUseCase>
      requestOtpUseCaseProvider;

  private Provider<FacebookLoginUseCase> facebookLoginUseCaseProvider;

  /**
   * Cached presenter provider; every inject on this component hands out the same presenter.
   */
  private Provider<SmsVerificationPresenter> smsVerificationInteractorProvider;

  /**
   * Kept so injectFragment can read the session straight from it; other app-level values are
   * reached through the nested provider classes.
   */
  private final AppComponent appComponent;

  private Provider<UsersRetrofitService> usersRetrofitServiceProvider;

  private Provider<Retrofit> identityRetrofitProvider;

  private Provider<Converter<ResponseBody, ApiErrorResponse>>
      responseConverterProvider;

  private Provider<UsersRepository> usersRepositoryProvider;

  private Provider<SupportRequestRetrofitService> supportRequestServiceProvider;

  private Provider<Retrofit> taxiRetrofitProvider;

  private Provider<SupportRequestRepository> supportRequestRepositoryProvider;

  private Provider<PostSupportRequestUseCase> postSupportRequestUseCaseProvider;

  private Provider<Session> sessionProvider;

  private Provider<NoopLogger> answersUtilsProvider;

  /**
   * Private, so only Builder.build creates components, and only after checking its requirements.
   */
  private SmsVerificationComponentImpl(
      SmsVerificationModule smsVerificationModuleParam,
      AppComponent appComponentParam) {
    this.appComponent = appComponentParam;
    initialize(smsVerificationModuleParam, appComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Providers are created in dependency order because each factory captures the provider fields
   * when create is called. Moving a line above the field it reads would give that factory a null
   * provider, which fails only on the first get().
   */
  private void initialize(final SmsVerificationModule smsVerificationModuleParam,
      final AppComponent appComponentParam) {
    // Not cached: each get asks AppComponent again. Caching happens in the DoubleCheck around the
    // service factory that reads this provider.
    this.identityRetrofitProvider = new IdentityRetrofitProvider(appComponentParam);
    this.usersRetrofitServiceProvider =
        DoubleCheck.provider(UsersRetrofitServiceFactory.create(
        smsVerificationModuleParam, identityRetrofitProvider));
    this.responseConverterProvider = new ResponseConverterProvider(appComponentParam);
    // The repository provider from ServiceHelper.create, fed the module, service and
    // error-converter providers, is cached, so all user use cases share one repository.
    this.usersRepositoryProvider = DoubleCheck.provider(ServiceHelper.create(
        smsVerificationModuleParam, usersRetrofitServiceProvider,
        responseConverterProvider));
    this.otpUseCaseProvider = DoubleCheck.provider(OtpUseCaseFactory.create(
        smsVerificationModuleParam, usersRepositoryProvider));
    this.loginUseCaseProvider = DoubleCheck.provider(
        LoginUseCaseFactory.create(smsVerificationModuleParam,
        usersRepositoryProvider));
    this.changeMobileNumberUseCaseProvider =
        DoubleCheck.provider(ChangeMobileNumberUseCaseFactory
        .create(smsVerificationModuleParam, usersRepositoryProvider));
    this.requestOtpUseCaseProvider =
        DoubleCheck.provider(RequestOtpUseCaseFactory.create(
        smsVerificationModuleParam, usersRepositoryProvider));
    // The support-request chain runs on the Retrofit that appComponent.taxiApiRx1 returns and
    // otherwise mirrors the user chain above.
    this.taxiRetrofitProvider = new TaxiRetrofitProvider(appComponentParam);
    this.supportRequestServiceProvider =
        DoubleCheck.provider(SupportRequestServiceFactory.create(
        smsVerificationModuleParam, taxiRetrofitProvider));
    this.supportRequestRepositoryProvider =
        DoubleCheck.provider(SupportRequestRepositoryFactory
        .create(smsVerificationModuleParam,
        supportRequestServiceProvider));
    this.postSupportRequestUseCaseProvider =
        DoubleCheck.provider(PostSupportRequestUseCaseFactory
        .create(smsVerificationModuleParam,
        supportRequestRepositoryProvider));
    this.facebookLoginUseCaseProvider =
        DoubleCheck.provider(FacebookLoginUseCaseFactory.create(
        smsVerificationModuleParam, usersRepositoryProvider));
    // Session and logger come straight from AppComponent with no caching in this component.
    this.sessionProvider = new SessionProvider(appComponentParam);
    this.answersUtilsProvider = new AnswersUtilsProvider(appComponentParam);
    // Built last because it reads every use-case, session and logger provider assigned above.
    this.smsVerificationInteractorProvider =
        DoubleCheck.provider(SmsVerificationInteractorFactory
        .create(smsVerificationModuleParam,
        otpUseCaseProvider, loginUseCaseProvider,
        changeMobileNumberUseCaseProvider,
        requestOtpUseCaseProvider,
        postSupportRequestUseCaseProvider,
        facebookLoginUseCaseProvider,
        sessionProvider, answersUtilsProvider));
  }

  @Override
  public SmsVerificationFragment inject(SmsVerificationFragment smsVerificationFragment) {
    return injectFragment(smsVerificationFragment);
  }

  /**
   * The session store is read from appComponent directly rather than through sessionProvider; both
   * apply the same null check. The presenter comes from the cached provider, so repeated inject
   * calls on one component share it.
   */
  private SmsVerificationFragment injectFragment(SmsVerificationFragment instance) {
    SmsVerificationFragmentInjector.injectSessionStore(instance, Preconditions.checkNotNull(appComponent.session(), "Cannot return null from a non-@Nullable component method"));
    SmsVerificationFragmentInjector.injectPresenter(instance, smsVerificationInteractorProvider.get());
    return instance;
  }

  public static final class Builder {
    private SmsVerificationModule smsVerificationModule;

    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * Each setter throws NullPointerException on a null argument; a setter that is never called is
     * handled in build.
     */
    public Builder smsVerificationModule(SmsVerificationModule smsVerificationModule) {
      this.smsVerificationModule = Preconditions.checkNotNull(smsVerificationModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public SmsVerificationComponent build() {
      // An unset module is replaced by a new default SmsVerificationModule, which holds no state.
      if (smsVerificationModule == null) {
        this.smsVerificationModule = new SmsVerificationModule();
      }
      // Throws IllegalStateException when appComponent was never set.
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new SmsVerificationComponentImpl(smsVerificationModule, appComponent);
    }
  }

  /**
   * These nested providers each ask AppComponent on every get() and throw NullPointerException if
   * it returns null.
   */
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

  private static class IdentityRetrofitProvider implements Provider<Retrofit> {
    private final AppComponent appComponent;

    IdentityRetrofitProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Retrofit get() {
      return Preconditions.checkNotNull(appComponent.identityApiRx1(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ResponseConverterProvider implements Provider<Converter<ResponseBody, ApiErrorResponse>> {
    private final AppComponent appComponent;

    ResponseConverterProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Converter<ResponseBody, ApiErrorResponse> get() {
      return Preconditions.checkNotNull(appComponent.responseBodyConverter(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class TaxiRetrofitProvider implements Provider<Retrofit> {
    private final AppComponent appComponent;

    TaxiRetrofitProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Retrofit get() {
      return Preconditions.checkNotNull(appComponent.taxiApiRx1(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Supplies NoopLogger from appComponent.answersUtils; the presenter receives it as its last
   * argument.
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
}
