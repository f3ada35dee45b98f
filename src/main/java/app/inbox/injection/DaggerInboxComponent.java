/*
 * Component for the inbox comments dialog whose constructor creates a chain of cached providers:
 * one service, one repository, seven comment use cases over that repository, and a presenter that
 * takes all seven plus the session. Most providers are lambdas that call InboxModule directly; the
 * report, update, like and unlike use cases come from separate factory classes instead, wrapped in
 * the same DoubleCheck cache. Nothing is built until inject asks for the presenter.
 */
package app.inbox.injection;

import javax.inject.Provider;

import app.config2.Session;
import app.inbox.replies.WellaLinDialogFragment;
import app.inbox.replies.WellaLinPresenter;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import sd.lemon.app.di.AppComponent;
import sd.lemon.data.inboxmessages.InboxMessagesRetrofitService;
import sd.lemon.domain.inboxmessages.CreateInboxCommentUseCase;
import sd.lemon.domain.inboxmessages.DeleteInboxCommentUseCase;
import sd.lemon.domain.inboxmessages.GetWellaLinUseCase;
import sd.lemon.domain.inboxmessages.InboxMessagesRepository;
import sd.lemon.domain.inboxmessages.LikeInboxCommentUseCase;
import sd.lemon.domain.inboxmessages.ReportInboxCommentUseCase;
import sd.lemon.domain.inboxmessages.UnlikeInboxCommentUseCase;
import sd.lemon.domain.inboxmessages.UpdateInboxCommentUseCase;

/**
 * Wires the comments dialog of an inbox message: Retrofit (@InboxApi) and the error converter
 * come from the AppComponent, everything else from InboxModule, one instance per component.
 */
public final class DaggerInboxComponent implements InboxComponent {
    private final Provider<WellaLinPresenter> presenterProvider;

    private DaggerInboxComponent(final InboxModule module, final AppComponent appComponent) {
        // checkNotNull without a message still throws NullPointerException when
        // appComponent.inboxApi() returns null.
        Provider<InboxMessagesRetrofitService> serviceProvider = DoubleCheck.provider(() ->
                module.provideInboxMessagesRetrofitService(Preconditions.checkNotNull(appComponent.inboxApi())));
        // Every use case below takes this one cached repository, so all seven share a single
        // repository and, through it, a single service.
        Provider<InboxMessagesRepository> repositoryProvider = DoubleCheck.provider(() ->
                module.provideInboxMessagesRepository(serviceProvider.get(), Preconditions.checkNotNull(appComponent.responseBodyConverter())));
        Provider<GetWellaLinUseCase> getWellaLinProvider = DoubleCheck.provider(() ->
                module.provideGetWellaLinUseCase(repositoryProvider.get()));
        Provider<DeleteInboxCommentUseCase> deleteProvider = DoubleCheck.provider(() ->
                module.provideDeleteInboxCommentUseCase(repositoryProvider.get()));
        // The factory is handed repositoryProvider itself rather than a built repository;
        // DoubleCheck caches whatever the factory returns.
        Provider<ReportInboxCommentUseCase> reportProvider = DoubleCheck.provider(ReportInboxCommentUseCaseFactory.create(module, repositoryProvider));
        Provider<CreateInboxCommentUseCase> createProvider = DoubleCheck.provider(() ->
                module.provideCreateInboxCommentUseCase(repositoryProvider.get()));
        Provider<UpdateInboxCommentUseCase> updateProvider = DoubleCheck.provider(UpdateInboxCommentUseCaseFactory.create(module, repositoryProvider));
        Provider<LikeInboxCommentUseCase> likeProvider = DoubleCheck.provider(LikeInboxCommentUseCaseFactory.create(module, repositoryProvider));
        Provider<UnlikeInboxCommentUseCase> unlikeProvider = DoubleCheck.provider(UnlikeInboxCommentUseCaseFactory.create(module, repositoryProvider));
        // Not wrapped in DoubleCheck, so each get() asks appComponent again; it is only read
        // inside the presenter provider, which runs once per component after it succeeds.
        Provider<Session> sessionProvider = () -> Preconditions.checkNotNull(appComponent.session());
        this.presenterProvider = DoubleCheck.provider(() -> module.provideInboxPresenter(
                getWellaLinProvider.get(), deleteProvider.get(), reportProvider.get(), createProvider.get(),
                updateProvider.get(), likeProvider.get(), unlikeProvider.get(), sessionProvider.get()));
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public void inject(WellaLinDialogFragment fragment) {
        // A second inject on the same component gives the same presenter; WellaLinDialogFragment
        // builds a fresh component in each onViewCreated, so each view gets its own.
        fragment.presenter = presenterProvider.get();
    }

    public static final class Builder {
        private InboxModule inboxModule;

        private AppComponent appComponent;

        private Builder() {
        }

        public Builder inboxModule(InboxModule inboxModule) {
            this.inboxModule = Preconditions.checkNotNull(inboxModule);
            return this;
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        public InboxComponent build() {
            if (inboxModule == null) {
                this.inboxModule = new InboxModule();
            }
            // Throws IllegalStateException when appComponent was never set; the module may be left
            // unset because one is created above.
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new DaggerInboxComponent(inboxModule, appComponent);
        }
    }
}
