/*
 * Factory that builds a GetMessagesUseCase2 by passing a MessageRepository to
 * ChatModule.provideGetMessagesUseCase.
 */
package app.di.chat;

import chat.GetMessagesUseCase2;
import chat.MessageRepository;

public final class ChatLocalSourceFactory implements javax.inject.Provider {
    private final ChatModule module;

    private final javax.inject.Provider<MessageRepository> messageRepositoryProvider;

    public ChatLocalSourceFactory(
            ChatModule module, javax.inject.Provider<MessageRepository> messageRepositoryProvider) {
        this.module = module;
        this.messageRepositoryProvider = messageRepositoryProvider;
    }

    @Override
    public GetMessagesUseCase2 get() {
        // Pulls a repository from the provider on every call; in ChatComponentImpl that provider
        // is DoubleCheck-wrapped, so all use cases share one repository.
        return provideChatLocalSource(module, messageRepositoryProvider.get());
    }

    public static ChatLocalSourceFactory create(
            ChatModule module, javax.inject.Provider<MessageRepository> messageRepositoryProvider) {
        return new ChatLocalSourceFactory(module, messageRepositoryProvider);
    }

    public static GetMessagesUseCase2 provideChatLocalSource(
            ChatModule instance, MessageRepository chatRepository) {
        return dagger.internal.Preconditions.checkNotNull(
                instance.provideGetMessagesUseCase(chatRepository),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
