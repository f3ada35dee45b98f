/*
 * A Dagger Provider that turns a Retrofit instance into the ChatRetrofitService through
 * OrdersModule.provideChatRetrofitService.
 */
package app.di.order;

import retrofit2.Retrofit;
import sd.lemon.chat.data.ChatRetrofitService;

public final class ChatServiceFactory implements javax.inject.Provider<ChatRetrofitService> {
  private final OrdersModule module;

  private final javax.inject.Provider<Retrofit> retrofitProvider;

  public ChatServiceFactory(OrdersModule module, javax.inject.Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ChatRetrofitService get() {
    // The Retrofit used is whatever the injected provider yields, which DaggerOrderComponent wires
    // to AppComponent.chatApi().
    return provideChatService(module, retrofitProvider.get());
  }

  public static ChatServiceFactory create(OrdersModule module,
      javax.inject.Provider<Retrofit> retrofitProvider) {
    return new ChatServiceFactory(module, retrofitProvider);
  }

  /**
   * Throws NullPointerException with the given message when the module returns null.
   */
  public static ChatRetrofitService provideChatService(OrdersModule instance, Retrofit retrofit) {
    return dagger.internal.Preconditions.checkNotNull(instance.provideChatRetrofitService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
