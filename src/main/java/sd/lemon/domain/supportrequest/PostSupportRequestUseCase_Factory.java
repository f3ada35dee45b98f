package sd.lemon.domain.supportrequest;

import c9.a_2;

/**
 * Each get() builds a new use case, fetching the repository again.
 */
public final class PostSupportRequestUseCase_Factory implements a_2<PostSupportRequestUseCase> {
  private final a_2<SupportRequestRepository> repositoryProvider;

  public PostSupportRequestUseCase_Factory(
      a_2<SupportRequestRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public PostSupportRequestUseCase get() {
    return new PostSupportRequestUseCase(repositoryProvider.get());
  }

  public static PostSupportRequestUseCase_Factory create(
      a_2<SupportRequestRepository> repositoryProvider) {
    return new PostSupportRequestUseCase_Factory(repositoryProvider);
  }

  /**
   * Builds directly from an existing repository instead of a provider.
   */
  public static PostSupportRequestUseCase newInstance(
      SupportRequestRepository supportRequestRepository) {
    return new PostSupportRequestUseCase(supportRequestRepository);
  }
}
