/*
 * Assembles the inbox dependency graph for one component instance and injects its use case into
 * GetNotViewedInboxMessagesTotalService. initialize links providers in a chain: Retrofit and an
 * error-body converter come from AppComponent, the module turns Retrofit into a service, the
 * service and converter into a repository, and the repository into the use case. The service,
 * repository and use case providers are memoized, so each is built at most once per component,
 * lazily on the first injection. Builder supplies the module, with a default, and requires
 * AppComponent.
 */
package app.inbox.di2;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import sd.lemon.app.di.AppComponent;
import sd.lemon.data.inboxmessages.InboxMessagesRetrofitService;
import sd.lemon.domain.ApiErrorResponse;
import sd.lemon.domain.inboxmessages.GetNotViewedInboxMessagesTotalUseCase;
import sd.lemon.domain.inboxmessages.InboxMessagesRepository;
import sd.lemon.inboxmessages.services.GetNotViewedInboxMessagesTotalService;
import sd.lemon.inboxmessages.services.NotViewedInboxMessagesTotalServiceMembersInjector;

public final class InboxMessagesComponentImpl implements InboxComponent {
    /**
     * Not memoized: each get asks AppComponent again, but it is only called when the memoized
     * service provider first builds.
     */
    private javax.inject.Provider<Retrofit> retrofitProvider;

    private javax.inject.Provider<InboxMessagesRetrofitService> inboxMessagesServiceProvider;

    private javax.inject.Provider<Converter<ResponseBody, ApiErrorResponse>> converterProvider;

    private javax.inject.Provider<InboxMessagesRepository> repositoryProvider;

    private javax.inject.Provider<GetNotViewedInboxMessagesTotalUseCase> useCaseProvider;

    private InboxMessagesComponentImpl(InboxModule inboxModule, AppComponent appComponent) {
        initialize(inboxModule, appComponent);
    }

    public static Builder builder() {
        return new Builder();
    }

    @SuppressWarnings("unchecked")
    private void initialize(final InboxModule inboxModule, final AppComponent appComponent) {
        this.retrofitProvider = new InboxApiProvider(appComponent);
        // DoubleCheck caches the first result and returns it on every later get, with locking so
        // that concurrent first calls still build one service.
        this.inboxMessagesServiceProvider = dagger.internal.DoubleCheck.provider(InboxMessagesRetrofitServiceFactory.create(inboxModule, retrofitProvider));
        this.converterProvider = new ResponseBodyConverterProvider(appComponent);
        this.repositoryProvider = dagger.internal.DoubleCheck.provider(InboxMessagesRepositoryFactory.create(inboxModule, inboxMessagesServiceProvider, converterProvider));
        this.useCaseProvider = dagger.internal.DoubleCheck.provider(GetNotViewedInboxMessagesTotalUseCaseFactory.create(inboxModule, repositoryProvider));
    }

    @Override
    public void injectInto(GetNotViewedInboxMessagesTotalService service) {
        injectService(service);
    }

    private GetNotViewedInboxMessagesTotalService injectService(GetNotViewedInboxMessagesTotalService instance) {
        // The first call here builds the whole chain: use case, then repository, then service and
        // converter, then Retrofit from AppComponent. Later calls reuse the cached use case.
        NotViewedInboxMessagesTotalServiceMembersInjector.injectUseCase(instance, useCaseProvider.get());
        return instance;
    }

    /**
     * Adapts AppComponent.inboxApi to a Provider without caching; a null from the component
     * becomes a NullPointerException.
     */
    private static class InboxApiProvider implements javax.inject.Provider<Retrofit> {

        InboxApiProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Retrofit get() {
            return dagger.internal.Preconditions.checkNotNull(appComponent.inboxApi(), "Cannot return null from a non-@Nullable component method");
        }

        private final AppComponent appComponent;
    }

    private static class ResponseBodyConverterProvider implements javax.inject.Provider<Converter<ResponseBody, ApiErrorResponse>> {

        ResponseBodyConverterProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Converter<ResponseBody, ApiErrorResponse> get() {
            return dagger.internal.Preconditions.checkNotNull(appComponent.responseBodyConverter(), "Cannot return null from a non-@Nullable component method");
        }

        private final AppComponent appComponent;
    }

    public static final class Builder {
        private InboxModule inboxModule;

        private AppComponent appComponent;

        private Builder() {
        }

        public Builder inboxModule(InboxModule inboxModule) {
            // Null is rejected here, at the setter, rather than later at build.
            this.inboxModule = dagger.internal.Preconditions.checkNotNull(inboxModule);
            return this;
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = dagger.internal.Preconditions.checkNotNull(appComponent);
            return this;
        }

        /**
         * The module is optional and falls back to a no-argument instance, while a missing
         * AppComponent makes checkBuilderRequirement throw IllegalStateException.
         */
        public InboxComponent build() {
            if (inboxModule == null) {
                this.inboxModule = new InboxModule();
            }
            dagger.internal.Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new InboxMessagesComponentImpl(inboxModule, appComponent);
        }
    }
}
