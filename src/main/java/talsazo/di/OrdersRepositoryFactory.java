/*
 * Builds an OrdersRepository for injection by passing a service and an error-body converter to
 * TalsaZoModule.provideOrdersRepository. get() fetches both dependencies from their providers and
 * forwards them to the static provideOrdersRepository, which can also be called directly with
 * ready instances. create() only wraps the constructor.
 */
package talsazo.di;

import okhttp3.ResponseBody;

import retrofit2.Converter;

import sd.lemon.data.order.OrdersRetrofitService;
import sd.lemon.domain.ApiErrorResponse;
import sd.lemon.domain.order.OrdersRepository;
import javax.inject.Provider;
import dagger.internal.Preconditions;

/**
 * Pairs the service with the ResponseBody-to-ApiErrorResponse converter. Each get() asks both
 * providers again and builds a new repository unless wrapped in a cache.
 */
public final class OrdersRepositoryFactory implements Provider<OrdersRepository> {
  private final TalsaZoModule module;

  private final Provider<OrdersRetrofitService> serviceProvider;

  private final Provider<Converter<ResponseBody, ApiErrorResponse>> converterProvider;

  public OrdersRepositoryFactory(
      TalsaZoModule module,
      Provider<OrdersRetrofitService> serviceProvider,
      Provider<Converter<ResponseBody, ApiErrorResponse>> converterProvider) {
    this.module = module;
    this.serviceProvider = serviceProvider;
    this.converterProvider = converterProvider;
  }

  @Override
  public OrdersRepository get() {
    // Both providers are read on every call, service first, so any sharing of instances depends on
    // those providers and not on this factory.
    return provideOrdersRepository(module, serviceProvider.get(), converterProvider.get());
  }

  public static OrdersRepositoryFactory create(
      TalsaZoModule module,
      Provider<OrdersRetrofitService> serviceProvider,
      Provider<Converter<ResponseBody, ApiErrorResponse>> converterProvider) {
    return new OrdersRepositoryFactory(module, serviceProvider, converterProvider);
  }

  public static OrdersRepository provideOrdersRepository(
      TalsaZoModule instance,
      OrdersRetrofitService service,
      Converter<ResponseBody, ApiErrorResponse> converter) {
    // If the module returns null, this throws NullPointerException with this message instead of
    // handing null to an injection site.
    return Preconditions.checkNotNull(
        instance.provideOrdersRepository(service, converter),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
