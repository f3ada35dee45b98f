/*
 * Supplies an OrdersRepository by pulling a Retrofit orders service and an error-body converter
 * from their providers and passing both to BookModule.provideOrdersRepository. It holds no state
 * beyond the module and the two providers, so each get() builds a fresh repository. Sharing one
 * instance comes only from an outer DoubleCheck.
 */
package lemon.book.di;

import okhttp3.ResponseBody;

import retrofit2.Converter;

import javax.inject.Provider;

import sd.lemon.data.order.OrdersRetrofitService;
import sd.lemon.domain.ApiErrorResponse;
import sd.lemon.domain.order.OrdersRepository;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class OrdersRepositoryFactory implements Provider<OrdersRepository> {
  private final BookModule module;

  private final Provider<OrdersRetrofitService> retrofitServiceProvider;

  private final Provider<Converter<ResponseBody, ApiErrorResponse>> converterProvider;

  public OrdersRepositoryFactory(BookModule module,
      Provider<OrdersRetrofitService> retrofitServiceProvider,
      Provider<Converter<ResponseBody, ApiErrorResponse>> converterProvider) {
    this.module = module;
    this.retrofitServiceProvider = retrofitServiceProvider;
    this.converterProvider = converterProvider;
  }

  @Override
  public OrdersRepository get() {
    // The service provider is read before the converter provider; if either throws, no repository
    // is built.
    return proxyProvideOrdersRepository(module, retrofitServiceProvider.get(), converterProvider.get());
  }

  public static OrdersRepositoryFactory create(BookModule module,
      Provider<OrdersRetrofitService> retrofitServiceProvider,
      Provider<Converter<ResponseBody, ApiErrorResponse>> converterProvider) {
    return new OrdersRepositoryFactory(module, retrofitServiceProvider, converterProvider);
  }

  public static OrdersRepository proxyProvideOrdersRepository(BookModule instance,
      OrdersRetrofitService retrofitService,
      Converter<ResponseBody, ApiErrorResponse> converter) {
    // A null result throws NullPointerException carrying this message, so callers of get() always
    // receive a non-null repository.
    return Preconditions.checkNotNull(instance.provideOrdersRepository(retrofitService, converter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
