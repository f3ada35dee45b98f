/*
 * Builds UpdateInboxCommentUseCase by taking an InboxMessagesRepository from its provider and
 * passing it to InboxModule. Callers can use the factory as a Provider through get, or call
 * provideUpdateInboxCommentUseCase with a repository they have already resolved. Both paths end in
 * the same null check.
 */
package app.inbox.injection;

import sd.lemon.domain.inboxmessages.InboxMessagesRepository;
import sd.lemon.domain.inboxmessages.UpdateInboxCommentUseCase;

import static dagger.internal.Preconditions.checkNotNull;

import javax.inject.Provider;

public final class UpdateInboxCommentUseCaseFactory implements Provider<UpdateInboxCommentUseCase> {

    private final InboxModule module;
    private final Provider<InboxMessagesRepository> repositoryProvider;

    public UpdateInboxCommentUseCaseFactory(InboxModule module,
                                            Provider<InboxMessagesRepository> repositoryProvider) {
        this.module = module;
        this.repositoryProvider = repositoryProvider;
    }

    public static UpdateInboxCommentUseCaseFactory create(InboxModule module,
                                                          Provider<InboxMessagesRepository> repositoryProvider) {
        return new UpdateInboxCommentUseCaseFactory(module, repositoryProvider);
    }

    public static UpdateInboxCommentUseCase provideUpdateInboxCommentUseCase(InboxModule module,
                                                                             InboxMessagesRepository repository) {
        // If the module returns null, checkNotNull throws a NullPointerException with this message
        // instead of returning it.
        return checkNotNull(module.provideUpdateInboxCommentUseCase(repository), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public UpdateInboxCommentUseCase get() {
        // The factory stores no result, so each get repeats the repository lookup and the module
        // call.
        return provideUpdateInboxCommentUseCase(module, repositoryProvider.get());
    }
}
