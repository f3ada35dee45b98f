/*
 * Yields UnlikeInboxCommentUseCase instances by pairing InboxModule with a provider of
 * InboxMessagesRepository. The static create method only wraps the constructor, and the static
 * provide method does the real work. get is a thin adapter that resolves the repository and
 * delegates.
 */
package app.inbox.injection;

import sd.lemon.domain.inboxmessages.InboxMessagesRepository;
import sd.lemon.domain.inboxmessages.UnlikeInboxCommentUseCase;

import static dagger.internal.Preconditions.checkNotNull;

import javax.inject.Provider;

public final class UnlikeInboxCommentUseCaseFactory implements Provider<UnlikeInboxCommentUseCase> {

    private final InboxModule module;
    private final Provider<InboxMessagesRepository> repositoryProvider;

    public UnlikeInboxCommentUseCaseFactory(InboxModule module,
                                            Provider<InboxMessagesRepository> repositoryProvider) {
        this.module = module;
        this.repositoryProvider = repositoryProvider;
    }

    public static UnlikeInboxCommentUseCaseFactory create(InboxModule module,
                                                          Provider<InboxMessagesRepository> repositoryProvider) {
        return new UnlikeInboxCommentUseCaseFactory(module, repositoryProvider);
    }

    public static UnlikeInboxCommentUseCase provideUnlikeInboxCommentUseCase(InboxModule module,
                                                                             InboxMessagesRepository repository) {
        // A null result from the module is rejected with a NullPointerException and this message
        // rather than returned.
        return checkNotNull(module.provideUnlikeInboxCommentUseCase(repository), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public UnlikeInboxCommentUseCase get() {
        // Nothing is cached here, so each call repeats both the repository lookup and the module
        // call.
        return provideUnlikeInboxCommentUseCase(module, repositoryProvider.get());
    }
}
