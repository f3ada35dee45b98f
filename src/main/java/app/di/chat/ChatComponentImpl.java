/*
 * Builds the chat object graph for one component instance and injects it into a chat fragment.
 * initialize wires factories into a chain in which each step feeds the next: a Retrofit from the
 * app component becomes a chat service, which with the error converter becomes a message
 * repository, then a GetMessagesUseCase2, and finally, with the messaging socket and session, a
 * ChatPresenter. Module-built steps are wrapped in DoubleCheck so each is created at most once per
 * component, while values taken from the app component are fetched again on every get. Instances
 * are made only through Builder, which requires an app component.
 */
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

public final class ChatComponentImpl implements ChatComponent {
    /**
     * Provider fields are assigned only in initialize, so they stay null until the constructor has
     * run it.
     */
    private javax.inject.Provider<Retrofit> chatRetrofitProvider;

    private javax.inject.Provider<ChatRetrofitService> chatRetrofitServiceProvider;

    private javax.inject.Provider<Converter<ResponseBody, ApiErrorResponse>> converterProvider;

    private javax.inject.Provider<MessageRepository> chatRemoteSourceProvider;

    private javax.inject.Provider<GetMessagesUseCase2> chatLocalSourceProvider;

    private javax.inject.Provider<MessagingSocket> messagingSocketProvider;

    private javax.inject.Provider<Session> sessionProvider;

    private javax.inject.Provider<ChatPresenter> chatUseCaseProvider;

    /**
     * Kept after construction because injectMembers reads the session straight from it.
     */
    private final AppComponent appComponent;

    private ChatComponentImpl(ChatModule chatModuleParam, AppComponent appComponent) {
        this.appComponent = appComponent;
        initialize(chatModuleParam, appComponent);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Order matters: each provider is built from providers assigned earlier, so moving an
     * assignment above the ones it takes would pass null into a factory.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final ChatModule chatModuleParam, final AppComponent appComponent) {
        this.chatRetrofitProvider = new ChatRetrofitProvider(appComponent);
        this.chatRetrofitServiceProvider =
                dagger.internal.DoubleCheck.provider(
                        ChatRetrofitServiceFactory.create(chatModuleParam, chatRetrofitProvider));
        this.converterProvider = new ConverterProvider(appComponent);
        this.chatRemoteSourceProvider =
                dagger.internal.DoubleCheck.provider(
                        ChatRemoteSourceFactory.create(
                                chatModuleParam, chatRetrofitServiceProvider, converterProvider));
        this.chatLocalSourceProvider =
                dagger.internal.DoubleCheck.provider(ChatLocalSourceFactory.create(chatModuleParam, chatRemoteSourceProvider));
        this.messagingSocketProvider = new MessagingSocketProvider(appComponent);
        this.sessionProvider = new SessionProvider(appComponent);
        // DoubleCheck caches the first presenter, so every fragment injected by this component
        // receives the same ChatPresenter instance.
        this.chatUseCaseProvider =
                dagger.internal.DoubleCheck.provider(
                        ChatUseCaseFactory.create(
                                chatModuleParam,
                                chatLocalSourceProvider,
                                messagingSocketProvider,
                                sessionProvider));
    }

    /**
     * Sets the presenter and the session on the fragment; the session comes from
     * appComponent.session() at this call, not through sessionProvider, and a null result throws
     * NullPointerException with the given message.
     */
    private ChatFragment injectMembers(ChatFragment instance) {
        FieldMembersInjector.injectDependency(instance, chatUseCaseProvider.get());
        FieldMembersInjector.injectSession(
                instance, dagger.internal.Preconditions.checkNotNull(appComponent.session(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    @java.lang.Override
    public void injectChatFragment(ChatFragment chatFragment) {
        injectMembers(chatFragment);
    }

    public static final class Builder {
        private ChatModule chatModule;

        private AppComponent appComponent;

        private Builder() {
        }

        /**
         * Rejects null immediately rather than at build time.
         */
        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = dagger.internal.Preconditions.checkNotNull(appComponent);
            return this;
        }

        /**
         * A missing chat module is replaced with a default one, but a missing app component makes
         * checkBuilderRequirement throw IllegalStateException, so appComponent must be called
         * first.
         */
        public ChatComponent build() {
            if (chatModule == null) {
                this.chatModule = new ChatModule();
            }
            dagger.internal.Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new ChatComponentImpl(chatModule, appComponent);
        }

        public Builder chatModule(ChatModule chatModule) {
            this.chatModule = dagger.internal.Preconditions.checkNotNull(chatModule);
            return this;
        }
    }

    /**
     * Each get asks the app component again and fails with NullPointerException if it returns
     * null; caching happens only in the DoubleCheck wrapper around the service built from it.
     */
    private static class ChatRetrofitProvider implements javax.inject.Provider<Retrofit> {
        private final AppComponent appComponent;

        ChatRetrofitProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Retrofit get() {
            return dagger.internal.Preconditions.checkNotNull(appComponent.chatApi(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class ConverterProvider
            implements javax.inject.Provider<Converter<ResponseBody, ApiErrorResponse>> {
        private final AppComponent appComponent;

        ConverterProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Converter<ResponseBody, ApiErrorResponse> get() {
            return dagger.internal.Preconditions.checkNotNull(appComponent.responseBodyConverter(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class MessagingSocketProvider implements javax.inject.Provider<MessagingSocket> {
        private final AppComponent appComponent;

        MessagingSocketProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public MessagingSocket get() {
            return dagger.internal.Preconditions.checkNotNull(appComponent.messagingSocket(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class SessionProvider implements javax.inject.Provider<Session> {
        private final AppComponent appComponent;

        SessionProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Session get() {
            return dagger.internal.Preconditions.checkNotNull(appComponent.session(), "Cannot return null from a non-@Nullable component method");
        }
    }
}
