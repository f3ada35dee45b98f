/*
 * Supplies a GetInboxMessageByIdUseCase by pulling a repository from its provider on each get and
 * passing it to the module's provideGetInboxMessageByIdUseCase, rejecting a null result.
 */
package app.inbox.di;

import sd.lemon.domain.inboxmessages.GetInboxMessageByIdUseCase;
import sd.lemon.domain.inboxmessages.InboxMessagesRepository;

public final class GetInboxMessageByIdUseCaseFactory implements javax.inject.Provider<GetInboxMessageByIdUseCase> {
  private final InboxMessageDetailsModule module;

  private final javax.inject.Provider<InboxMessagesRepository> repositoryProvider;

  public GetInboxMessageByIdUseCaseFactory( final InboxMessageDetailsModule module,  final javax.inject.Provider<InboxMessagesRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetInboxMessageByIdUseCase get() {
    // The repository is resolved at call time, not at construction, so a cached upstream provider
    // yields the same repository on every call.
    return provideGetInboxMessageByIdUseCase(module, repositoryProvider.get());
  }

  public static GetInboxMessageByIdUseCaseFactory create( final InboxMessageDetailsModule module,  final javax.inject.Provider<InboxMessagesRepository> repositoryProvider ) {
    return new GetInboxMessageByIdUseCaseFactory(module, repositoryProvider);
  }

  public static GetInboxMessageByIdUseCase provideGetInboxMessageByIdUseCase( final InboxMessageDetailsModule instance,  final InboxMessagesRepository inboxMessagesRepository) {
    // A module returning null triggers NullPointerException with this message instead of handing
    // back a null use case.
    return dagger.internal.Preconditions.checkNotNull(instance.provideGetInboxMessageByIdUseCase(inboxMessagesRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
