/*
 * Supplies a LoadMessagesUseCase by taking a MessageRepository from its provider and passing it to
 * the module's provideTalsaZoStore. In the component this factory sits on the cached chat
 * repository and is itself cached, so the presenter gets one use case per component.
 */
package talsazo.di;

import chat.LoadMessagesUseCase;
import chat.MessageRepository;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class TalsaZoStoreFactory implements Provider<LoadMessagesUseCase> {
  private final TalsaZoModule module;

  private final Provider<MessageRepository> storeProvider;

  public TalsaZoStoreFactory(
      TalsaZoModule module, Provider<MessageRepository> storeProvider) {
    this.module = module;
    this.storeProvider = storeProvider;
  }

  @Override
  public LoadMessagesUseCase get() {
    return provideTalsaZoStore(module, storeProvider.get());
  }

  public static TalsaZoStoreFactory create(
      TalsaZoModule module, Provider<MessageRepository> storeProvider) {
    return new TalsaZoStoreFactory(module, storeProvider);
  }

  /**
   * Static path for callers holding a repository; a null use case from the module throws
   * NullPointerException with the message below.
   */
  public static LoadMessagesUseCase provideTalsaZoStore(
      TalsaZoModule instance, MessageRepository store) {
    return Preconditions.checkNotNull(
        instance.provideTalsaZoStore(store),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
