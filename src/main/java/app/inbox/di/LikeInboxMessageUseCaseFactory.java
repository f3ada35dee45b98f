/*
 * Supplies a LikeInboxMessageUseCase by resolving the repository provider on each get and handing
 * the result to the module's provideLikeInboxMessageUseCase, rejecting null.
 */
package app.inbox.di;

import sd.lemon.domain.inboxmessages.InboxMessagesRepository;
import sd.lemon.domain.inboxmessages.LikeInboxMessageUseCase;

public final class LikeInboxMessageUseCaseFactory implements javax.inject.Provider<LikeInboxMessageUseCase> {
  private final InboxMessageDetailsModule module;

  private final javax.inject.Provider<InboxMessagesRepository> repositoryProvider;

  public LikeInboxMessageUseCaseFactory( final InboxMessageDetailsModule module,  final javax.inject.Provider<InboxMessagesRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public LikeInboxMessageUseCase get() {
    // In the component the repository provider is cached, so the like, unlike and get-by-id use
    // cases all receive one repository.
    return provideLikeInboxMessageUseCase(module, repositoryProvider.get());
  }

  public static LikeInboxMessageUseCaseFactory create( final InboxMessageDetailsModule module,  final javax.inject.Provider<InboxMessagesRepository> repositoryProvider ) {
    return new LikeInboxMessageUseCaseFactory(module, repositoryProvider);
  }

  public static LikeInboxMessageUseCase provideLikeInboxMessageUseCase( final InboxMessageDetailsModule instance,  final InboxMessagesRepository inboxMessagesRepository) {
    // A null from the module throws NullPointerException with this message instead of returning.
    return dagger.internal.Preconditions.checkNotNull(instance.provideLikeInboxMessageUseCase(inboxMessagesRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
