/*
 * Builds a MessageRepository through the module from the chat service and the error-body
 * converter. get() pulls both from their providers and delegates to the static provide method,
 * which performs the module call together with the null check. create is the static way to build
 * the provider.
 */
package talsazo.di;

import okhttp3.ResponseBody;

import retrofit2.Converter;

import sd.lemon.chat.data.ChatRetrofitService;
import sd.lemon.domain.ApiErrorResponse;
import chat.MessageRepository;
import javax.inject.Provider;
import dagger.internal.Preconditions;

/**
 * Pairs the service with the ResponseBody-to-ApiErrorResponse converter. Each get() asks both
 * providers again and builds a new repository unless wrapped in a cache.
 */
public final class ChatRepositoryFactory implements Provider<MessageRepository> {
  private final TalsaZoModule module;

  /**
   * Called again on each get().
   */
  private final Provider<ChatRetrofitService> serviceProvider;

  /**
   * Called again on each get(), so any sharing depends on this provider's own caching.
   */
  private final Provider<Converter<ResponseBody, ApiErrorResponse>> converterProvider;

  public ChatRepositoryFactory(
      TalsaZoModule module,
      Provider<ChatRetrofitService> serviceProvider,
      Provider<Converter<ResponseBody, ApiErrorResponse>> converterProvider) {
    this.module = module;
    this.serviceProvider = serviceProvider;
    this.converterProvider = converterProvider;
  }

  @Override
  public MessageRepository get() {
    return provideChatRepository(module, serviceProvider.get(), converterProvider.get());
  }

  /**
   * Stores the providers without calling them; nothing is built until get().
   */
  public static ChatRepositoryFactory create(
      TalsaZoModule module,
      Provider<ChatRetrofitService> serviceProvider,
      Provider<Converter<ResponseBody, ApiErrorResponse>> converterProvider) {
    return new ChatRepositoryFactory(module, serviceProvider, converterProvider);
  }

  public static MessageRepository provideChatRepository(
      TalsaZoModule instance,
      ChatRetrofitService service,
      Converter<ResponseBody, ApiErrorResponse> converter) {
    // A null from the module fails with a NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        instance.provideChatRepository(service, converter),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
