/*
 * Creates the chat Retrofit service by pulling a Retrofit from its provider, in the driver
 * tracking component the one from chatApi(), and passing it to the module. Any caching comes from
 * the component's wrapper.
 */
package talsazo.di;

import retrofit2.Retrofit;

import sd.lemon.chat.data.ChatRetrofitService;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class ChatServiceFactory implements Provider<ChatRetrofitService> {
  private final TalsaZoModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ChatServiceFactory(TalsaZoModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ChatRetrofitService get() {
    return provideChatService(module, retrofitProvider.get());
  }

  public static ChatServiceFactory create(
      TalsaZoModule module, Provider<Retrofit> retrofitProvider) {
    return new ChatServiceFactory(module, retrofitProvider);
  }

  /**
   * Static path for callers holding a Retrofit; a null service from the module throws
   * NullPointerException.
   */
  public static ChatRetrofitService provideChatService(TalsaZoModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(
        instance.provideChatService(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
