package app.di.chat;

import chat.ChatFragment;
import chat.ChatPresenter;
import chat.FieldMembersInjector;
import chat.GetMessagesUseCase2;
import chat.MessageRepository;

import app.config2.Session;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

import sd.lemon.app.di.AppComponent;
import sd.lemon.app.di.socket.MessagingSocket;
import sd.lemon.chat.data.ChatRetrofitService;
import sd.lemon.domain.ApiErrorResponse;

/**
 * Builds the chat object graph from a ChatModule and an AppComponent. Instances come only from
 * builder().
 */
public final class ChatComponentImpl implements ChatComponent {
    private c9.a_2<Retrofit> chatRetrofitProvider;

    private c9.a_2<ChatRetrofitService> chatRetrofitServiceProvider;

    private c9.a_2<Converter<ResponseBody, ApiErrorResponse>> converterProvider;

    private c9.a_2<MessageRepository> chatRemoteSourceProvider;

    private c9.a_2<GetMessagesUseCase2> chatLocalSourceProvider;

    private c9.a_2<MessagingSocket> messagingSocketProvider;

    private c9.a_2<Session> sessionProvider;

    private c9.a_2<ChatPresenter> chatUseCaseProvider;

    private final AppComponent appComponent;

    private ChatComponentImpl(ChatModule chatModuleParam, AppComponent appComponent) {
        this.appComponent = appComponent;
        initialize(chatModuleParam, appComponent);
    }

    public static Builder builder() {
        return new Builder();
    }

    @SuppressWarnings("unchecked")
    private void initialize(final ChatModule chatModuleParam, final AppComponent appComponent) {
        // Backed by appComponent.chatApi(). It is used only to build the chat Retrofit service.
        this.chatRetrofitProvider = new ChatRetrofitProvider(appComponent);
        this.chatRetrofitServiceProvider =
                u7.a_2.a(
                        ChatRetrofitServiceFactory.create(chatModuleParam, chatRetrofitProvider));
        this.converterProvider = new ConverterProvider(appComponent);
        this.chatRemoteSourceProvider =
                u7.a_2.a(
                        ChatRemoteSourceFactory.create(
                                chatModuleParam, chatRetrofitServiceProvider, converterProvider));
        this.chatLocalSourceProvider =
                u7.a_2.a(ChatLocalSourceFactory.create(chatModuleParam, chatRemoteSourceProvider));
        this.messagingSocketProvider = new MessagingSocketProvider(appComponent);
        this.sessionProvider = new SessionProvider(appComponent);
        // Assigned last because it consumes the use-case, socket and session providers set above.
        this.chatUseCaseProvider =
                u7.a_2.a(
                        ChatUseCaseFactory.create(
                                chatModuleParam,
                                chatLocalSourceProvider,
                                messagingSocketProvider,
                                sessionProvider));
    }

    private ChatFragment injectMembers(ChatFragment instance) {
        // The session is read from appComponent.session() on each injection. It does not go
        // through sessionProvider, which only feeds the presenter factory.
        FieldMembersInjector.injectDependency(instance, chatUseCaseProvider.get());
        FieldMembersInjector.injectSession(
                instance, u7.b_2.c(appComponent.session(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    @java.lang.Override
    public void injectChatFragment(ChatFragment chatFragment) {
        // Returns nothing. Unlike the food component, it does not hand the instance back.
        injectMembers(chatFragment);
    }

    public static final class Builder {
        private ChatModule chatModule;

        private AppComponent appComponent;

        private Builder() {
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = u7.b_2.b(appComponent);
            return this;
        }

        public ChatComponent build() {
            // The module is optional and defaults to a new ChatModule. appComponent has no default
            // and must be set through appComponent().
            if (chatModule == null) {
                this.chatModule = new ChatModule();
            }
            u7.b_2.a(appComponent, AppComponent.class);
            return new ChatComponentImpl(chatModule, appComponent);
        }

        public Builder chatModule(ChatModule chatModule) {
            this.chatModule = u7.b_2.b(chatModule);
            return this;
        }
    }

    private static class ChatRetrofitProvider implements c9.a_2<Retrofit> {
        private final AppComponent appComponent;

        ChatRetrofitProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Retrofit get() {
            return u7.b_2.c(appComponent.chatApi(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class ConverterProvider
            implements c9.a_2<Converter<ResponseBody, ApiErrorResponse>> {
        private final AppComponent appComponent;

        ConverterProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Converter<ResponseBody, ApiErrorResponse> get() {
            return u7.b_2.c(appComponent.responseBodyConverter(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * These wrappers keep only the component and forward to it on every get().
     */
    private static class MessagingSocketProvider implements c9.a_2<MessagingSocket> {
        private final AppComponent appComponent;

        MessagingSocketProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public MessagingSocket get() {
            return u7.b_2.c(appComponent.messagingSocket(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class SessionProvider implements c9.a_2<Session> {
        private final AppComponent appComponent;

        SessionProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Session get() {
            return u7.b_2.c(appComponent.session(), "Cannot return null from a non-@Nullable component method");
        }
    }
}
