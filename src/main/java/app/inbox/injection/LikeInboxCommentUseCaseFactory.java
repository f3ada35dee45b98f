/*
 * Supplies LikeInboxCommentUseCase objects by fetching an InboxMessagesRepository from its
 * provider and handing it to InboxModule to build. get and the static
 * provideLikeInboxCommentUseCase share one path. A component can hold this factory as a Provider,
 * or it can call the static method with a repository it already has.
 */
package app.inbox.injection;

import sd.lemon.domain.inboxmessages.InboxMessagesRepository;
import sd.lemon.domain.inboxmessages.LikeInboxCommentUseCase;

import static dagger.internal.Preconditions.checkNotNull;

import javax.inject.Provider;

public final class LikeInboxCommentUseCaseFactory implements Provider<LikeInboxCommentUseCase> {

    private final InboxModule module;
    private final Provider<InboxMessagesRepository> repositoryProvider;

    public LikeInboxCommentUseCaseFactory(InboxModule module,
                                          Provider<InboxMessagesRepository> repositoryProvider) {
        this.module = module;
        this.repositoryProvider = repositoryProvider;
    }

    public static LikeInboxCommentUseCaseFactory create(InboxModule module,
                                                        Provider<InboxMessagesRepository> repositoryProvider) {
        return new LikeInboxCommentUseCaseFactory(module, repositoryProvider);
    }

    public static LikeInboxCommentUseCase provideLikeInboxCommentUseCase(InboxModule module,
                                                                         InboxMessagesRepository repository) {
        // A null from the module becomes a NullPointerException with this message, so no caller
        // receives a null use case.
        return checkNotNull(module.provideLikeInboxCommentUseCase(repository), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public LikeInboxCommentUseCase get() {
        return provideLikeInboxCommentUseCase(module, repositoryProvider.get());
    }
}
