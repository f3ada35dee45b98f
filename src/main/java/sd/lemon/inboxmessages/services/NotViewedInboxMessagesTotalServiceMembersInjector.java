/*
 * Dagger members injector that fills the service's use-case field from a provider, through
 * injectMembers or the static helper.
 */
package sd.lemon.inboxmessages.services;

import sd.lemon.domain.inboxmessages.GetNotViewedInboxMessagesTotalUseCase;

import dagger.MembersInjector;

public final class NotViewedInboxMessagesTotalServiceMembersInjector implements
    MembersInjector<GetNotViewedInboxMessagesTotalService> {
  private final javax.inject.Provider<GetNotViewedInboxMessagesTotalUseCase> useCaseProvider;

  public NotViewedInboxMessagesTotalServiceMembersInjector(
      javax.inject.Provider<GetNotViewedInboxMessagesTotalUseCase> useCaseProvider) {
    this.useCaseProvider = useCaseProvider;
  }

  @Override
  public void injectMembers(GetNotViewedInboxMessagesTotalService instance) {
    // Asks the provider on every call, so whether instances are shared depends on the provider.
    injectUseCase(instance, useCaseProvider.get());
  }

  public static void injectUseCase(GetNotViewedInboxMessagesTotalService instance,
      GetNotViewedInboxMessagesTotalUseCase useCase) {
    instance.totalUseCase = useCase;
  }
}
