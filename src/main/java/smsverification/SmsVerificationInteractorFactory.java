/*
 * Supplies SmsVerificationPresenter objects. It holds one provider for each of the presenter's
 * eight dependencies, and on each get() it resolves them all and passes them to the module's
 * provideSmsVerificationInteractor. The providers are only stored at construction, so nothing is
 * resolved until get() runs. A null presenter from the module becomes a NullPointerException
 * carrying the given message.
 */
package smsverification;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import app.config2.Session;

import analytics.NoopLogger;

import sd.lemon.domain.supportrequest.PostSupportRequestUseCase;
import sd.lemon.domain.user.ChangeMobileNumberUseCase;
import sd.lemon.domain.user.FacebookLoginUseCase;
import sd.lemon.domain.user.LoginUseCase;
import sd.lemon.domain.user.OTPUseCase;
import sd.lemon.domain.user.RequestOtpToChangeMobileNumberUseCase;
import sd.lemon.user.smsverification.SmsVerificationPresenter;

public final class SmsVerificationInteractorFactory
    implements Provider<SmsVerificationPresenter> {
  /**
   * Module whose provide method constructs the presenter from the resolved dependencies.
   */
  private final SmsVerificationModule module;

  private final Provider<OTPUseCase> otpUseCaseProvider;

  private final Provider<LoginUseCase> loginUseCaseProvider;

  private final Provider<ChangeMobileNumberUseCase>
      changeMobileNumberUseCaseProvider;

  private final Provider<RequestOtpToChangeMobileNumberUseCase>
      requestOtpUseCaseProvider;

  private final Provider<PostSupportRequestUseCase>
      postSupportRequestUseCaseProvider;

  private final Provider<FacebookLoginUseCase> facebookLoginUseCaseProvider;

  /**
   * The component passes uncached providers for session and logger, unlike the DoubleCheck-wrapped
   * use-case providers, so these two are fetched from AppComponent on each get().
   */
  private final Provider<Session> sessionProvider;

  private final Provider<NoopLogger> answersUtilsProvider;

  public SmsVerificationInteractorFactory(SmsVerificationModule module,
      Provider<OTPUseCase> otpUseCaseProvider,
      Provider<LoginUseCase> loginUseCaseProvider,
      Provider<ChangeMobileNumberUseCase> changeMobileNumberUseCaseProvider,
      Provider<RequestOtpToChangeMobileNumberUseCase> requestOtpUseCaseProvider,
      Provider<PostSupportRequestUseCase> postSupportRequestUseCaseProvider,
      Provider<FacebookLoginUseCase> facebookLoginUseCaseProvider,
      Provider<Session> sessionProvider, Provider<NoopLogger> answersUtilsProvider) {
    this.module = module;
    this.otpUseCaseProvider = otpUseCaseProvider;
    this.loginUseCaseProvider = loginUseCaseProvider;
    this.changeMobileNumberUseCaseProvider = changeMobileNumberUseCaseProvider;
    this.requestOtpUseCaseProvider = requestOtpUseCaseProvider;
    this.postSupportRequestUseCaseProvider = postSupportRequestUseCaseProvider;
    this.facebookLoginUseCaseProvider = facebookLoginUseCaseProvider;
    this.sessionProvider = sessionProvider;
    this.answersUtilsProvider = answersUtilsProvider;
  }

  @Override
  public SmsVerificationPresenter get() {
    // Arguments are evaluated left to right, so the providers are called in the order listed. The
    // first get() on each cached provider builds its whole dependency chain, so any error from
    // that chain is thrown from this call.
    return provideSmsVerificationInteractor(module, otpUseCaseProvider.get(), loginUseCaseProvider.get(), changeMobileNumberUseCaseProvider.get(), requestOtpUseCaseProvider.get(), postSupportRequestUseCaseProvider.get(), facebookLoginUseCaseProvider.get(), sessionProvider.get(), answersUtilsProvider.get());
  }

  /**
   * Static entry point used by SmsVerificationComponentImpl; it does exactly what the constructor
   * does.
   */
  public static SmsVerificationInteractorFactory create(SmsVerificationModule module,
      Provider<OTPUseCase> otpUseCaseProvider,
      Provider<LoginUseCase> loginUseCaseProvider,
      Provider<ChangeMobileNumberUseCase> changeMobileNumberUseCaseProvider,
      Provider<RequestOtpToChangeMobileNumberUseCase> requestOtpUseCaseProvider,
      Provider<PostSupportRequestUseCase> postSupportRequestUseCaseProvider,
      Provider<FacebookLoginUseCase> facebookLoginUseCaseProvider,
      Provider<Session> sessionProvider, Provider<NoopLogger> answersUtilsProvider) {
    return new SmsVerificationInteractorFactory(module, otpUseCaseProvider, loginUseCaseProvider, changeMobileNumberUseCaseProvider, requestOtpUseCaseProvider, postSupportRequestUseCaseProvider, facebookLoginUseCaseProvider, sessionProvider, answersUtilsProvider);
  }

  /**
   * Usable with dependencies already in hand; the arguments are forwarded to the module in the
   * same order.
   */
  public static SmsVerificationPresenter provideSmsVerificationInteractor(
      SmsVerificationModule instance, OTPUseCase otpUseCase, LoginUseCase loginUseCase,
      ChangeMobileNumberUseCase changeMobileNumberUseCase,
      RequestOtpToChangeMobileNumberUseCase requestOtpToChangeMobileNumberUseCase,
      PostSupportRequestUseCase postSupportRequestUseCase,
      FacebookLoginUseCase facebookLoginUseCase, Session session, NoopLogger answersUtils) {
    return Preconditions.checkNotNull(instance.provideSmsVerificationInteractor(otpUseCase, loginUseCase, changeMobileNumberUseCase, requestOtpToChangeMobileNumberUseCase, postSupportRequestUseCase, facebookLoginUseCase, session, answersUtils), "Cannot return null from a non-@Nullable @Provides method");
  }
}
