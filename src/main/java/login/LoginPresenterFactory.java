/*
 * Adapts LoginModule.provideLoginPresenter to a Provider. It holds the module and seven dependency
 * providers, and get() resolves each one and passes the results to the module. It caches nothing;
 * DaggerLoginComponent wraps it in DoubleCheck, so the presenter and its use cases are built once
 * per component.
 */
package login;

import analytics.NoopLogger;
import analytics.PhoneNumberValidator;

import app.config2.Session;

import sd.lemon.domain.user.FacebookLoginUseCase;
import sd.lemon.domain.user.OTPUseCase;
import sd.lemon.user.login.LoginPresenter;

import javax.inject.Provider;

import rx.Scheduler;

import dagger.internal.Preconditions;

public final class LoginPresenterFactory implements Provider<LoginPresenter> {
  private final LoginModule module;

  private final Provider<OTPUseCase> otpUseCaseProvider;

  private final Provider<FacebookLoginUseCase> facebookLoginUseCaseProvider;

  /**
   * These two Provider<Scheduler> fields have the same type, and the constructor and create bind
   * them by position only, so their order must match the UI-then-IO order in
   * provideLoginPresenter.
   */
  private final Provider<Scheduler> uiThreadProvider;

  private final Provider<Scheduler> ioThreadProvider;

  private final Provider<Session> sessionProvider;

  private final Provider<NoopLogger> answersUtilsProvider;

  private final Provider<PhoneNumberValidator> mobileValidatorProvider;

  public LoginPresenterFactory(LoginModule module, Provider<OTPUseCase> otpUseCaseProvider,
      Provider<FacebookLoginUseCase> facebookLoginUseCaseProvider,
      Provider<Scheduler> uiThreadProvider, Provider<Scheduler> ioThreadProvider,
      Provider<Session> sessionProvider, Provider<NoopLogger> answersUtilsProvider,
      Provider<PhoneNumberValidator> mobileValidatorProvider) {
    this.module = module;
    this.otpUseCaseProvider = otpUseCaseProvider;
    this.facebookLoginUseCaseProvider = facebookLoginUseCaseProvider;
    this.uiThreadProvider = uiThreadProvider;
    this.ioThreadProvider = ioThreadProvider;
    this.sessionProvider = sessionProvider;
    this.answersUtilsProvider = answersUtilsProvider;
    this.mobileValidatorProvider = mobileValidatorProvider;
  }

  @Override
  public LoginPresenter get() {
    // Dependencies are fetched left to right in parameter order on each call; uncached upstream
    // providers, such as the AppComponent wrappers, are asked again every time.
    return provideLoginPresenter(module, otpUseCaseProvider.get(), facebookLoginUseCaseProvider.get(), uiThreadProvider.get(), ioThreadProvider.get(), sessionProvider.get(), answersUtilsProvider.get(), mobileValidatorProvider.get());
  }

  public static LoginPresenterFactory create(LoginModule module,
      Provider<OTPUseCase> otpUseCaseProvider,
      Provider<FacebookLoginUseCase> facebookLoginUseCaseProvider,
      Provider<Scheduler> uiThreadProvider, Provider<Scheduler> ioThreadProvider,
      Provider<Session> sessionProvider, Provider<NoopLogger> answersUtilsProvider,
      Provider<PhoneNumberValidator> mobileValidatorProvider) {
    // Arguments are passed through unchanged, in the same order as the constructor's parameters.
    return new LoginPresenterFactory(module, otpUseCaseProvider, facebookLoginUseCaseProvider, uiThreadProvider, ioThreadProvider, sessionProvider, answersUtilsProvider, mobileValidatorProvider);
  }

  public static LoginPresenter provideLoginPresenter(LoginModule instance, OTPUseCase otpUseCase,
      FacebookLoginUseCase facebookLoginUseCase, Scheduler uiThreadScheduler,
      Scheduler ioThreadScheduler, Session session, NoopLogger analytics,
      PhoneNumberValidator mobileValidator) {
    // A null from the module becomes a NullPointerException with the given message.
    return Preconditions.checkNotNull(instance.provideLoginPresenter(otpUseCase, facebookLoginUseCase, uiThreadScheduler, ioThreadScheduler, session, analytics, mobileValidator), "Cannot return null from a non-@Nullable @Provides method");
  }
}
