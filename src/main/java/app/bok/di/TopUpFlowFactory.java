/*
 * Last step of the BOK top-up chain: it combines the OTP-request and proceed-payment use cases
 * into the presenter that DaggerBokComponent injects into BOKWalletTopUpActivity. The component
 * passes memoized use-case providers and wraps this factory in DoubleCheck, so the presenter and
 * both use cases are each built once per component.
 */
package app.bok.di;

import talvolio.TalvoLioPresenter;

import sd.lemon.domain.point.BOKProceedPaymentUseCase;
import sd.lemon.domain.point.BOKRequestOTPUseCase;

import javax.inject.Provider;

import dagger.internal.Preconditions;

/**
 * Supplies the TalvoLioPresenter built from the OTP-request and proceed-payment use cases. It
 * caches nothing itself.
 */
public final class TopUpFlowFactory implements Provider<TalvoLioPresenter> {
  private final BokTopUpModule module;

  private final Provider<BOKRequestOTPUseCase> requestOtpUseCaseProvider;

  private final Provider<BOKProceedPaymentUseCase> proceedPaymentUseCaseProvider;

  public TopUpFlowFactory(BokTopUpModule module,
      Provider<BOKRequestOTPUseCase> requestOtpUseCaseProvider,
      Provider<BOKProceedPaymentUseCase> proceedPaymentUseCaseProvider) {
    this.module = module;
    this.requestOtpUseCaseProvider = requestOtpUseCaseProvider;
    this.proceedPaymentUseCaseProvider = proceedPaymentUseCaseProvider;
  }

  public static TopUpFlowFactory create(BokTopUpModule module,
      Provider<BOKRequestOTPUseCase> requestOtpUseCaseProvider,
      Provider<BOKProceedPaymentUseCase> proceedPaymentUseCaseProvider) {
    return new TopUpFlowFactory(module, requestOtpUseCaseProvider, proceedPaymentUseCaseProvider);
  }

  /**
   * Argument order matters: the module method takes the OTP use case first and the payment use
   * case second. A null return is turned into a NullPointerException.
   */
  public static TalvoLioPresenter provideTopUpFlow(BokTopUpModule module,
      BOKRequestOTPUseCase requestOtpUseCase, BOKProceedPaymentUseCase proceedPaymentUseCase) {
    return Preconditions.checkNotNull(module.provideBokTopUpPresenter(requestOtpUseCase, proceedPaymentUseCase), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public TalvoLioPresenter get() {
    // The OTP provider is resolved before the payment provider. Both reach the same memoized
    // repository, so only the first of the two builds it.
    return provideTopUpFlow(module, requestOtpUseCaseProvider.get(),
        proceedPaymentUseCaseProvider.get());
  }
}
