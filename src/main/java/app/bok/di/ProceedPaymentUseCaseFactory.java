/*
 * Creates a BOKProceedPaymentUseCase from a repository by calling
 * BokTopUpModule.provideProceedPaymentUseCase. get() asks its repository provider afresh each time
 * and keeps no instance; DaggerBokComponent memoizes both the repository and this factory's
 * output.
 */
package app.bok.di;

import sd.lemon.domain.point.BOKProceedPaymentUseCase;
import sd.lemon.domain.point.BOKTopUpRepository;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class ProceedPaymentUseCaseFactory implements Provider<BOKProceedPaymentUseCase> {
  private final BokTopUpModule module;

  private final Provider<BOKTopUpRepository> repositoryProvider;

  public ProceedPaymentUseCaseFactory(BokTopUpModule module,
      Provider<BOKTopUpRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  public static ProceedPaymentUseCaseFactory create(BokTopUpModule module,
      Provider<BOKTopUpRepository> repositoryProvider) {
    return new ProceedPaymentUseCaseFactory(module, repositoryProvider);
  }

  /**
   * Static form of get(); a null from the module becomes a NullPointerException with the message
   * below.
   */
  public static BOKProceedPaymentUseCase provideProceedPaymentUseCase(BokTopUpModule module,
      BOKTopUpRepository repository) {
    return Preconditions.checkNotNull(module.provideProceedPaymentUseCase(repository), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public BOKProceedPaymentUseCase get() {
    // The component's repository provider is memoized, so this use case receives the same
    // repository as the OTP-request use case.
    return provideProceedPaymentUseCase(module, repositoryProvider.get());
  }
}
