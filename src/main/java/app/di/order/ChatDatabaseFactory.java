/*
 * A Dagger Provider that builds a MessageRepository from the chat Retrofit service and the
 * converter that turns error bodies into ApiErrorResponse. Both inputs come from providers, and
 * OrdersModule.provideChatRepository combines them.
 */
package app.di.order;

import chat.MessageRepository;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import sd.lemon.chat.data.ChatRetrofitService;
import sd.lemon.domain.ApiErrorResponse;

public final class ChatDatabaseFactory implements javax.inject.Provider<MessageRepository> {
  private final OrdersModule module;

  private final javax.inject.Provider<ChatRetrofitService> chatServiceProvider;

  private final javax.inject.Provider<Converter<ResponseBody, ApiErrorResponse>> converterProvider;

  public ChatDatabaseFactory(OrdersModule module,
      javax.inject.Provider<ChatRetrofitService> chatServiceProvider,
      javax.inject.Provider<Converter<ResponseBody, ApiErrorResponse>> converterProvider) {
    this.module = module;
    this.chatServiceProvider = chatServiceProvider;
    this.converterProvider = converterProvider;
  }

  @Override
  public MessageRepository get() {
    // The service is resolved before the converter, and each call builds a new repository unless
    // the caller wraps this factory in DoubleCheck, as DaggerOrderComponent does.
    return provideChatRepository(module, chatServiceProvider.get(), converterProvider.get());
  }

  public static ChatDatabaseFactory create(OrdersModule module,
      javax.inject.Provider<ChatRetrofitService> chatServiceProvider,
      javax.inject.Provider<Converter<ResponseBody, ApiErrorResponse>> converterProvider) {
    return new ChatDatabaseFactory(module, chatServiceProvider, converterProvider);
  }

  /**
   * Rejects a null result from the module with NullPointerException and the given message.
   */
  public static MessageRepository provideChatRepository(OrdersModule instance, ChatRetrofitService api,
      Converter<ResponseBody, ApiErrorResponse> converter) {
    return dagger.internal.Preconditions.checkNotNull(instance.provideChatRepository(api, converter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
