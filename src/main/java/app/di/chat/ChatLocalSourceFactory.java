package app.di.chat;

import chat.GetMessagesUseCase2;
import chat.MessageRepository;

/**
 * Supplies GetMessagesUseCase2, built by ChatModule.provideGetMessagesUseCase from the
 * MessageRepository fetched on each get().
 */
public final class ChatLocalSourceFactory implements c9.a_2 {
    private final ChatModule module;

    private final c9.a_2<MessageRepository> messageRepositoryProvider;

    public ChatLocalSourceFactory(
            ChatModule module, c9.a_2<MessageRepository> messageRepositoryProvider) {
        this.module = module;
        this.messageRepositoryProvider = messageRepositoryProvider;
    }

    @Override
    public GetMessagesUseCase2 get() {
        return provideChatLocalSource(module, messageRepositoryProvider.get());
    }

    public static ChatLocalSourceFactory create(
            ChatModule module, c9.a_2<MessageRepository> messageRepositoryProvider) {
        return new ChatLocalSourceFactory(module, messageRepositoryProvider);
    }

    /**
     * Static form of get() for callers that already hold a MessageRepository.
     */
    public static GetMessagesUseCase2 provideChatLocalSource(
            ChatModule instance, MessageRepository chatRepository) {
        return u7.b_2.c(
                instance.provideGetMessagesUseCase(chatRepository),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
