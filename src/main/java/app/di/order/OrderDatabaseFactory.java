package app.di.order;

import chat.LoadMessagesUseCase;
import chat.MessageRepository;

/**
 * Yields a LoadMessagesUseCase, built by the module's provideGetUnreadMessagesUseCase from the
 * MessageRepository provider.
 */
public final class OrderDatabaseFactory implements javax.inject.Provider<LoadMessagesUseCase> {
  private final OrdersModule module;

  private final javax.inject.Provider<MessageRepository> chatDatabaseProvider;

  public OrderDatabaseFactory(OrdersModule module,
      javax.inject.Provider<MessageRepository> chatDatabaseProvider) {
    this.module = module;
    this.chatDatabaseProvider = chatDatabaseProvider;
  }

  /**
   * The repository is resolved again on each get(); nothing is cached here.
   */
  @Override
  public LoadMessagesUseCase get() {
    return provideOrderDatabase(module, chatDatabaseProvider.get());
  }

  public static OrderDatabaseFactory create(OrdersModule module,
      javax.inject.Provider<MessageRepository> chatDatabaseProvider) {
    return new OrderDatabaseFactory(module, chatDatabaseProvider);
  }

  public static LoadMessagesUseCase provideOrderDatabase(OrdersModule instance,
      MessageRepository db) {
    return dagger.internal.Preconditions.checkNotNull(instance.provideGetUnreadMessagesUseCase(db), "Cannot return null from a non-@Nullable @Provides method");
  }
}
