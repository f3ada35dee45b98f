/*
 * Supplies TicketsRepository by resolving four providers and passing their values to
 * TicketsModule.provideTicketsRepository. The four are the ticket service, the taxi categories,
 * the delivery categories and the error converter. Nothing is resolved in the constructor. Every
 * get() fetches all four again and, through the module, builds a new TicketsApiImpl, so reuse
 * depends on whoever wraps this factory.
 */
package sd.lemon.tickets.di;

import javax.inject.Provider;

import okhttp3.ResponseBody;

import retrofit2.Converter;

import sd.lemon.domain.ApiErrorResponse;
import sd.lemon.tickets.DeliveryTicketCategories;
import sd.lemon.tickets.TaxiTicketCategories;
import sd.lemon.tickets.TicketsRepository;
import sd.lemon.tickets.TicketsRetrofitService;

import dagger.internal.Preconditions;

public final class TicketsModule_ProvideTicketsRepositoryFactory implements Provider<TicketsRepository> {
  private final TicketsModule module;
  private final Provider<TicketsRetrofitService> serviceProvider;
  private final Provider<TaxiTicketCategories> taxiTicketCategoriesProvider;
  private final Provider<DeliveryTicketCategories> deliveryTicketCategoriesProvider;
  /**
   * The converter turns an error ResponseBody into an ApiErrorResponse. It is passed unchanged to
   * the repository.
   */
  private final Provider<Converter<ResponseBody, ApiErrorResponse>> errorConverterProvider;

  public TicketsModule_ProvideTicketsRepositoryFactory(TicketsModule module,
      Provider<TicketsRetrofitService> serviceProvider,
      Provider<TaxiTicketCategories> taxiTicketCategoriesProvider,
      Provider<DeliveryTicketCategories> deliveryTicketCategoriesProvider,
      Provider<Converter<ResponseBody, ApiErrorResponse>> errorConverterProvider) {
    this.module = module;
    this.serviceProvider = serviceProvider;
    this.taxiTicketCategoriesProvider = taxiTicketCategoriesProvider;
    this.deliveryTicketCategoriesProvider = deliveryTicketCategoriesProvider;
    this.errorConverterProvider = errorConverterProvider;
  }

  @Override
  public TicketsRepository get() {
    // Arguments are evaluated left to right, so the providers are asked in this order. If one
    // throws, the later ones are never asked and no repository is built.
    return provideTicketsRepository(module, serviceProvider.get(), taxiTicketCategoriesProvider.get(), deliveryTicketCategoriesProvider.get(), errorConverterProvider.get());
  }

  public static TicketsModule_ProvideTicketsRepositoryFactory create(TicketsModule module,
      Provider<TicketsRetrofitService> serviceProvider,
      Provider<TaxiTicketCategories> taxiTicketCategoriesProvider,
      Provider<DeliveryTicketCategories> deliveryTicketCategoriesProvider,
      Provider<Converter<ResponseBody, ApiErrorResponse>> errorConverterProvider) {
    // Only stores the five references. No provider is called until get().
    return new TicketsModule_ProvideTicketsRepositoryFactory(module, serviceProvider, taxiTicketCategoriesProvider, deliveryTicketCategoriesProvider, errorConverterProvider);
  }

  public static TicketsRepository provideTicketsRepository(TicketsModule instance,
      TicketsRetrofitService service, TaxiTicketCategories taxiTicketCategories,
      DeliveryTicketCategories deliveryTicketCategories,
      Converter<ResponseBody, ApiErrorResponse> errorConverter) {
    // The module's result is checked for null. A null repository causes a NullPointerException
    // carrying this message instead of being returned.
    return Preconditions.checkNotNull(instance.provideTicketsRepository(service, taxiTicketCategories, deliveryTicketCategories, errorConverter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
