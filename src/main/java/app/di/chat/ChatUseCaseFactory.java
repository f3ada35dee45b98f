/*
 * Factory that assembles a ChatPresenter from a GetMessagesUseCase2, a MessagingSocket and a
 * Session via ChatModule.provideChatMessagesPresenter.
 */
package app.di.chat;

import chat.ChatPresenter;
import chat.GetMessagesUseCase2;

import app.config2.Session;

import sd.lemon.app.di.socket.MessagingSocket;

public final class ChatUseCaseFactory implements javax.inject.Provider {
    private final ChatModule module;

    /**
     * Three providers; get resolves all of them on every call, in field order, before the module
     * method runs.
     */
    private final javax.inject.Provider<GetMessagesUseCase2> getMessagesUseCaseProvider;

    private final javax.inject.Provider<MessagingSocket> messagingSocketProvider;

    private final javax.inject.Provider<Session> sessionProvider;

    public ChatUseCaseFactory(
            ChatModule module,
            javax.inject.Provider<GetMessagesUseCase2> getMessagesUseCaseProvider,
            javax.inject.Provider<MessagingSocket> messagingSocketProvider,
            javax.inject.Provider<Session> sessionProvider) {
        this.module = module;
        this.getMessagesUseCaseProvider = getMessagesUseCaseProvider;
        this.messagingSocketProvider = messagingSocketProvider;
        this.sessionProvider = sessionProvider;
    }

    @Override
    public ChatPresenter get() {
        // Any provider throwing stops construction before the module is called; the session here
        // comes through the component's SessionProvider, which asks the app component each time.
        return provideChatUseCase(
                module,
                getMessagesUseCaseProvider.get(),
                messagingSocketProvider.get(),
                sessionProvider.get());
    }

    /**
     * Same as calling the constructor; the component calls this once from initialize.
     */
    public static ChatUseCaseFactory create(
            ChatModule module,
            javax.inject.Provider<GetMessagesUseCase2> getMessagesUseCaseProvider,
            javax.inject.Provider<MessagingSocket> messagingSocketProvider,
            javax.inject.Provider<Session> sessionProvider) {
        return new ChatUseCaseFactory(
                module, getMessagesUseCaseProvider, messagingSocketProvider, sessionProvider);
    }

    public static ChatPresenter provideChatUseCase(
            ChatModule instance,
            GetMessagesUseCase2 getMessagesUseCase,
            MessagingSocket messagingSocket,
            Session session) {
        return dagger.internal.Preconditions.checkNotNull(
                instance.provideChatMessagesPresenter(getMessagesUseCase, messagingSocket, session),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
