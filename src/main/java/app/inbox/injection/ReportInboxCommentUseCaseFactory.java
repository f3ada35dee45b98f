/*
 * Creates ReportInboxCommentUseCase through InboxModule, feeding it the InboxMessagesRepository
 * taken from the injected provider. The factory keeps no instance of its own. Each get asks the
 * repository provider again and calls the module again, so any reuse depends on how the component
 * wraps the providers.
 */
package app.inbox.injection;

import sd.lemon.domain.inboxmessages.InboxMessagesRepository;
import sd.lemon.domain.inboxmessages.ReportInboxCommentUseCase;

import static dagger.internal.Preconditions.checkNotNull;

import javax.inject.Provider;

public final class ReportInboxCommentUseCaseFactory implements Provider<ReportInboxCommentUseCase> {

    private final InboxModule module;
    private final Provider<InboxMessagesRepository> repositoryProvider;

    public ReportInboxCommentUseCaseFactory(InboxModule module,
                                            Provider<InboxMessagesRepository> repositoryProvider) {
        this.module = module;
        this.repositoryProvider = repositoryProvider;
    }

    public static ReportInboxCommentUseCaseFactory create(InboxModule module,
                                                          Provider<InboxMessagesRepository> repositoryProvider) {
        return new ReportInboxCommentUseCaseFactory(module, repositoryProvider);
    }

    public static ReportInboxCommentUseCase provideReportInboxCommentUseCase(InboxModule module,
                                                                             InboxMessagesRepository repository) {
        // checkNotNull turns a null result from the module into a NullPointerException that
        // carries this message.
        return checkNotNull(module.provideReportInboxCommentUseCase(repository), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public ReportInboxCommentUseCase get() {
        // The repository is resolved before the module call, so a repository provider that throws
        // stops construction before the module runs.
        return provideReportInboxCommentUseCase(module, repositoryProvider.get());
    }
}
