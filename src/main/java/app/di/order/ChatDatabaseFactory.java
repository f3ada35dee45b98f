package app.di.order;

import chat.MessageRepository;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import sd.lemon.chat.data.ChatRetrofitService;
import sd.lemon.domain.ApiErrorResponse;

/**
 * Yields the MessageRepository via the module's provideChatRepository. It pairs the chat Retrofit
 * service with the error converter also used by the orders repository.
 */
public final class ChatDatabaseFactory implements c9.a_2<MessageRepository> {
  private final OrdersModule module;

  private final c9.a_2<ChatRetrofitService> chatServiceProvider;

  private final c9.a_2<Converter<ResponseBody, ApiErrorResponse>> converterProvider;

  public ChatDatabaseFactory(OrdersModule module,
      c9.a_2<ChatRetrofitService> chatServiceProvider,
      c9.a_2<Converter<ResponseBody, ApiErrorResponse>> converterProvider) {
    this.module = module;
    this.chatServiceProvider = chatServiceProvider;
    this.converterProvider = converterProvider;
  }

  /**
   * Both inputs are resolved on every get(), the service first and then the converter. Neither is
   * cached in this factory.
   */
  @Override
  public MessageRepository get() {
    return provideChatDatabase(module, chatServiceProvider.get(), converterProvider.get());
  }

  public static ChatDatabaseFactory create(OrdersModule module,
      c9.a_2<ChatRetrofitService> chatServiceProvider,
      c9.a_2<Converter<ResponseBody, ApiErrorResponse>> converterProvider) {
    return new ChatDatabaseFactory(module, chatServiceProvider, converterProvider);
  }

  public static MessageRepository provideChatDatabase(OrdersModule instance, ChatRetrofitService api,
      Converter<ResponseBody, ApiErrorResponse> converter) {
    return u7.b_2.c(instance.provideChatRepository(api, converter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
