/*
 * Supplies an UnlikeInboxMessageUseCase by resolving the repository provider on each get and
 * handing the result to the module's provideUnlikeInboxMessageUseCase, rejecting null.
 */
package app.inbox.di;

import sd.lemon.domain.inboxmessages.InboxMessagesRepository;
import sd.lemon.domain.inboxmessages.UnlikeInboxMessageUseCase;

public final class UnlikeInboxMessageUseCaseFactory implements javax.inject.Provider<UnlikeInboxMessageUseCase> {
  private final InboxMessageDetailsModule module;

  private final javax.inject.Provider<InboxMessagesRepository> repositoryProvider;

  public UnlikeInboxMessageUseCaseFactory( final InboxMessageDetailsModule module,  final javax.inject.Provider<InboxMessagesRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public UnlikeInboxMessageUseCase get() {
    // In the component the repository provider is cached, so this use case gets the same
    // repository as the like and get-by-id ones.
    return provideUnlikeInboxMessageUseCase(module, repositoryProvider.get());
  }

  public static UnlikeInboxMessageUseCaseFactory create( final InboxMessageDetailsModule module,  final javax.inject.Provider<InboxMessagesRepository> repositoryProvider ) {
    return new UnlikeInboxMessageUseCaseFactory(module, repositoryProvider);
  }

  public static UnlikeInboxMessageUseCase provideUnlikeInboxMessageUseCase( final InboxMessageDetailsModule instance,  final InboxMessagesRepository inboxMessagesRepository) {
    // A null from the module throws NullPointerException with this message instead of returning.
    return dagger.internal.Preconditions.checkNotNull(instance.provideUnlikeInboxMessageUseCase(inboxMessagesRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
