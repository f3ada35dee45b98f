package app.di.order;

import retrofit2.Retrofit;
import sd.lemon.chat.data.ChatRetrofitService;

/**
 * Builds ChatRetrofitService from whatever Retrofit the provider returns. DaggerOrderComponent
 * passes chatApiProvider; the food Retrofit would also compile.
 */
public final class ChatServiceFactory implements c9.a_2<ChatRetrofitService> {
  private final OrdersModule module;

  private final c9.a_2<Retrofit> retrofitProvider;

  public ChatServiceFactory(OrdersModule module, c9.a_2<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ChatRetrofitService get() {
    return provideChatService(module, retrofitProvider.get());
  }

  public static ChatServiceFactory create(OrdersModule module,
      c9.a_2<Retrofit> retrofitProvider) {
    return new ChatServiceFactory(module, retrofitProvider);
  }

  public static ChatRetrofitService provideChatService(OrdersModule instance, Retrofit retrofit) {
    return u7.b_2.c(instance.provideChatRetrofitService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
