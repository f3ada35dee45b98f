/*
 * A Dagger Provider that builds a LoadMessagesUseCase from a MessageRepository, calling
 * OrdersModule.provideGetUnreadMessagesUseCase.
 */
package app.di.order;

import chat.LoadMessagesUseCase;
import chat.MessageRepository;

public final class OrderDatabaseFactory implements javax.inject.Provider<LoadMessagesUseCase> {
  private final OrdersModule module;

  private final javax.inject.Provider<MessageRepository> messageRepositoryProvider;

  public OrderDatabaseFactory(OrdersModule module,
      javax.inject.Provider<MessageRepository> messageRepositoryProvider) {
    this.module = module;
    this.messageRepositoryProvider = messageRepositoryProvider;
  }

  @Override
  public LoadMessagesUseCase get() {
    // The repository comes from its provider on every call, and DaggerOrderComponent wires that
    // provider to the cached chat repository.
    return provideGetUnreadMessagesUseCase(module, messageRepositoryProvider.get());
  }

  public static OrderDatabaseFactory create(OrdersModule module,
      javax.inject.Provider<MessageRepository> messageRepositoryProvider) {
    return new OrderDatabaseFactory(module, messageRepositoryProvider);
  }

  /**
   * Throws NullPointerException with the given message if the module returns null.
   */
  public static LoadMessagesUseCase provideGetUnreadMessagesUseCase(OrdersModule instance,
      MessageRepository repository) {
    return dagger.internal.Preconditions.checkNotNull(instance.provideGetUnreadMessagesUseCase(repository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
