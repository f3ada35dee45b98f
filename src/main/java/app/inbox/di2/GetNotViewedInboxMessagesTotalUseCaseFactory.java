/*
 * Supplies a GetNotViewedInboxMessagesTotalUseCase for dependency injection. get pulls a
 * repository from the stored provider and passes it, with the module, to the static
 * provideUseCase, which asks the module to build the use case. Nothing is cached here, so each get
 * call asks both the repository provider and the module again. The inbox component wraps this
 * factory so that it keeps one instance.
 */
package app.inbox.di2;

import sd.lemon.domain.inboxmessages.GetNotViewedInboxMessagesTotalUseCase;
import sd.lemon.domain.inboxmessages.InboxMessagesRepository;

public final class GetNotViewedInboxMessagesTotalUseCaseFactory implements javax.inject.Provider {
    private final InboxModule module;

    private final javax.inject.Provider<InboxMessagesRepository> repositoryProvider;

    public GetNotViewedInboxMessagesTotalUseCaseFactory(InboxModule module,
            javax.inject.Provider<InboxMessagesRepository> repositoryProvider) {
        this.module = module;
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public GetNotViewedInboxMessagesTotalUseCase get() {
        return provideUseCase(module, repositoryProvider.get());
    }

    public static GetNotViewedInboxMessagesTotalUseCaseFactory create(InboxModule module,
            javax.inject.Provider<InboxMessagesRepository> repositoryProvider) {
        return new GetNotViewedInboxMessagesTotalUseCaseFactory(module, repositoryProvider);
    }

    public static GetNotViewedInboxMessagesTotalUseCase provideUseCase(
            InboxModule module, InboxMessagesRepository repository) {
        // A null from the module becomes a NullPointerException carrying this message, so callers
        // never receive null.
        return dagger.internal.Preconditions.checkNotNull(module.provideGetNotViewedTotalUseCase(repository), "Cannot return null from a non-@Nullable @Provides method");
    }
}
