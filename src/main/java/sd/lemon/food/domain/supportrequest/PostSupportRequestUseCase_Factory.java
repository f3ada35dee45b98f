/*
 * Builds PostSupportRequestUseCase objects for javax.inject wiring. get creates a new use case on
 * every call, pulling a repository from the wrapped provider at that moment. create wraps a
 * provider in a factory, and newInstance builds a use case straight from a repository without any
 * provider.
 */
package sd.lemon.food.domain.supportrequest;

import javax.inject.Provider;

public final class PostSupportRequestUseCase_Factory implements Provider {
  private final Provider<SupportRequestRepository> repositoryProvider;

  public PostSupportRequestUseCase_Factory(Provider<SupportRequestRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static PostSupportRequestUseCase_Factory create(Provider<SupportRequestRepository> repositoryProvider) {
    return new PostSupportRequestUseCase_Factory(repositoryProvider);
  }

  public static PostSupportRequestUseCase newInstance(SupportRequestRepository repository) {
    return new PostSupportRequestUseCase(repository);
  }

  @Override
  public PostSupportRequestUseCase get() {
    // The repository is resolved on each get call, not once at construction, so each use case gets
    // whatever the provider returns at that time.
    return new PostSupportRequestUseCase(repositoryProvider.get());
  }
}
