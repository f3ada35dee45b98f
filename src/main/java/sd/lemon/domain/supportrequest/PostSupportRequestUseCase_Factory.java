/*
 * Provider that yields a new PostSupportRequestUseCase on each get() call, pulling
 * SupportRequestRepository from the stored provider each time. Static helpers create the provider
 * or build a use case from a given repository.
 */
package sd.lemon.domain.supportrequest;

import javax.inject.Provider;

public final class PostSupportRequestUseCase_Factory implements Provider<PostSupportRequestUseCase> {
  private final Provider<SupportRequestRepository> repositoryProvider;

  public PostSupportRequestUseCase_Factory(
      Provider<SupportRequestRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public PostSupportRequestUseCase get() {
    // The repository is looked up here, not at construction, so it follows the wrapped provider's
    // scoping.
    return new PostSupportRequestUseCase(repositoryProvider.get());
  }

  public static PostSupportRequestUseCase_Factory create(
      Provider<SupportRequestRepository> repositoryProvider) {
    return new PostSupportRequestUseCase_Factory(repositoryProvider);
  }

  public static PostSupportRequestUseCase newInstance(
      SupportRequestRepository supportRequestRepository) {
    return new PostSupportRequestUseCase(supportRequestRepository);
  }
}
