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

/**
 * Wires the inbox graph from an AppComponent and an InboxModule, and fills
 * GetNotViewedInboxMessagesTotalService instances through injectInto.
 */
public final class InboxMessagesComponentImpl implements InboxComponent {
    private c9.a_2<Retrofit> retrofitProvider;

    private c9.a_2<InboxMessagesRetrofitService> inboxMessagesServiceProvider;

    private c9.a_2<Converter<ResponseBody, ApiErrorResponse>> converterProvider;

    private c9.a_2<InboxMessagesRepository> repositoryProvider;

    private c9.a_2<GetNotViewedInboxMessagesTotalUseCase> useCaseProvider;

    /**
     * Private, so instances come only from Builder.build(), which always supplies an InboxModule.
     */
    private InboxMessagesComponentImpl(InboxModule inboxModule, AppComponent appComponent) {
        initialize(inboxModule, appComponent);
    }

    public static Builder builder() {
        return new Builder();
    }

    @SuppressWarnings("unchecked")
    private void initialize(final InboxModule inboxModule, final AppComponent appComponent) {
        // Only stores appComponent. inboxApi() is not called until get() runs.
        this.retrofitProvider = new InboxApiProvider(appComponent);
        this.inboxMessagesServiceProvider = u7.a_2.a(InboxMessagesRetrofitServiceFactory.create(inboxModule, retrofitProvider));
        this.converterProvider = new ResponseBodyConverterProvider(appComponent);
        this.repositoryProvider = u7.a_2.a(InboxMessagesRepositoryFactory.create(inboxModule, inboxMessagesServiceProvider, converterProvider));
        this.useCaseProvider = u7.a_2.a(GetNotViewedInboxMessagesTotalUseCaseFactory.create(inboxModule, repositoryProvider));
    }

    @Override
    public void injectInto(GetNotViewedInboxMessagesTotalService service) {
        injectService(service);
    }

    private GetNotViewedInboxMessagesTotalService injectService(GetNotViewedInboxMessagesTotalService instance) {
        // A use case is requested from the provider on every injection, not once when the
        // component is built.
        NotViewedInboxMessagesTotalServiceMembersInjector.injectUseCase(instance, useCaseProvider.get());
        return instance;
    }

    private static class InboxApiProvider implements c9.a_2<Retrofit> {

        InboxApiProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Retrofit get() {
            return u7.b_2.c(appComponent.inboxApi(), "Cannot return null from a non-@Nullable component method");
        }

        private final AppComponent appComponent;
    }

    private static class ResponseBodyConverterProvider implements c9.a_2<Converter<ResponseBody, ApiErrorResponse>> {

        ResponseBodyConverterProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Converter<ResponseBody, ApiErrorResponse> get() {
            return u7.b_2.c(appComponent.responseBodyConverter(), "Cannot return null from a non-@Nullable component method");
        }

        private final AppComponent appComponent;
    }

    public static final class Builder {
        private InboxModule inboxModule;

        private AppComponent appComponent;

        private Builder() {
        }

        /**
         * Calling this twice keeps only the last module.
         */
        public Builder inboxModule(InboxModule inboxModule) {
            this.inboxModule = u7.b_2.b(inboxModule);
            return this;
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = u7.b_2.b(appComponent);
            return this;
        }

        /**
         * inboxModule falls back to a new default instance when never set. appComponent has no
         * such fallback.
         */
        public InboxComponent build() {
            if (inboxModule == null) {
                this.inboxModule = new InboxModule();
            }
            u7.b_2.a(appComponent, AppComponent.class);
            return new InboxMessagesComponentImpl(inboxModule, appComponent);
        }
    }
}
