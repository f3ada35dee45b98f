package sd.lemon.tickets.di;

import c9.a_2;

import retrofit2.Retrofit;

import sd.lemon.tickets.DeliveryTicketCategories;

import u7.b_2;

/**
 * Supplies DeliveryTicketCategories by asking the module on every get(). This class keeps no
 * instance between calls.
 */
public final class TicketsModule_ProvideDeliveryTicketCategoriesFactory implements a_2<DeliveryTicketCategories> {
  private final TicketsModule module;
  private final a_2<Retrofit> retrofitProvider;

  public TicketsModule_ProvideDeliveryTicketCategoriesFactory(TicketsModule module, a_2<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public DeliveryTicketCategories get() {
    return provideDeliveryTicketCategories(module, retrofitProvider.get());
  }

  public static TicketsModule_ProvideDeliveryTicketCategoriesFactory create(TicketsModule module, a_2<Retrofit> retrofitProvider) {
    return new TicketsModule_ProvideDeliveryTicketCategoriesFactory(module, retrofitProvider);
  }

  public static DeliveryTicketCategories provideDeliveryTicketCategories(TicketsModule instance, Retrofit retrofit) {
    return b_2.c(instance.provideDeliveryTicketCategories(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
