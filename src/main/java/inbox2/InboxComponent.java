/*
 * Builds the presenter for the inbox list screens on first use and hands that same instance to
 * every activity and fragment this component injects. The constructor only links three lazy,
 * cached providers: the Retrofit service from the AppComponent's inbox API, the repository built
 * on that service and the error converter, and the presenter built from five use cases that share
 * the one repository. Nothing is read from the AppComponent or the module until the first inject
 * call asks for the presenter.
 */
package inbox2;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import rc.InboxPresenter;
import sd.lemon.app.di.AppComponent;
import sd.lemon.data.inboxmessages.InboxMessagesRetrofitService;
import sd.lemon.domain.inboxmessages.InboxMessagesRepository;
import sd.lemon.inboxmessages.InboxMessagesFragment;
import sd.lemon.inboxmessages.NotificationsActivity;

/**
 * Wires the inbox list screens (NotificationsActivity, InboxMessagesFragment) from an AppComponent
 * and an InboxModule: one repository and one presenter per component.
 */
public final class InboxComponent implements InboxComponent2 {
    private final Provider<InboxPresenter> presenterProvider;

    private InboxComponent(final InboxModule module, final AppComponent appComponent) {
        // DoubleCheck caches the first result, so the service and repository are each created once
        // per component; checkNotNull throws a NullPointerException at that first get() if the
        // AppComponent returns null.
        Provider<InboxMessagesRetrofitService> serviceProvider = DoubleCheck.provider(() ->
                module.provideInboxMessagesService(Preconditions.checkNotNull(appComponent.inboxApi())));
        Provider<InboxMessagesRepository> repositoryProvider = DoubleCheck.provider(() ->
                module.provideInboxMessagesRepository(serviceProvider.get(), Preconditions.checkNotNull(appComponent.responseBodyConverter())));
        this.presenterProvider = DoubleCheck.provider(() -> {
            // Reading the repository once here gives the get, clear, like, unlike and remove use
            // cases the same repository object.
            InboxMessagesRepository repository = repositoryProvider.get();
            return module.provideInboxPresenter(
                    module.provideGetInboxMessagesUseCase(repository),
                    module.provideClearInboxUseCase(repository),
                    module.provideLikeInboxMessageUseCase(repository),
                    module.provideUnlikeInboxMessageUseCase(repository),
                    module.provideRemoveInboxMessageUseCase(repository));
        });
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Public entry for the screen; it delegates to the interface method below.
     */
    public void inject(NotificationsActivity notificationsActivity) {
        injectNotificationsActivity(notificationsActivity);
    }

    public void inject(InboxMessagesFragment inboxMessagesFragment) {
        injectInboxMessagesFragment(inboxMessagesFragment);
    }

    @Override
    public void injectNotificationsActivity(NotificationsActivity notificationsActivity) {
        // Because presenterProvider is cached, the activity and the fragment injected by one
        // component share one presenter.
        notificationsActivity.presenter = presenterProvider.get();
    }

    @Override
    public void injectInboxMessagesFragment(InboxMessagesFragment inboxMessagesFragment) {
        inboxMessagesFragment.presenter = presenterProvider.get();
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
            // An unset module falls back to a default InboxModule, while a missing AppComponent
            // makes checkBuilderRequirement throw an IllegalStateException.
            if (inboxModule == null) {
                this.inboxModule = new InboxModule();
            }
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new InboxComponent(inboxModule, appComponent);
        }
    }
}
