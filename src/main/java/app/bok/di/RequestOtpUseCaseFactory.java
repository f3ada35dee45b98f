/*
 * Creates a BOKRequestOTPUseCase by passing a repository to
 * BokTopUpModule.provideRequestOtpUseCase. It stores only the module and a provider, resolves the
 * repository on each get(), and leaves caching to DoubleCheck in DaggerBokComponent.
 */
package app.bok.di;

import sd.lemon.domain.point.BOKRequestOTPUseCase;
import sd.lemon.domain.point.BOKTopUpRepository;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class RequestOtpUseCaseFactory implements Provider<BOKRequestOTPUseCase> {
  private final BokTopUpModule module;

  private final Provider<BOKTopUpRepository> repositoryProvider;

  public RequestOtpUseCaseFactory(BokTopUpModule module,
      Provider<BOKTopUpRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  public static RequestOtpUseCaseFactory create(BokTopUpModule module,
      Provider<BOKTopUpRepository> repositoryProvider) {
    return new RequestOtpUseCaseFactory(module, repositoryProvider);
  }

  /**
   * Null results from the module are rejected with a NullPointerException carrying the message
   * below.
   */
  public static BOKRequestOTPUseCase provideRequestOtpUseCase(BokTopUpModule module,
      BOKTopUpRepository repository) {
    return Preconditions.checkNotNull(module.provideRequestOtpUseCase(repository), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public BOKRequestOTPUseCase get() {
    // The repository is resolved before the module is called, so any failure while building the
    // repository surfaces from this call.
    return provideRequestOtpUseCase(module, repositoryProvider.get());
  }
}
