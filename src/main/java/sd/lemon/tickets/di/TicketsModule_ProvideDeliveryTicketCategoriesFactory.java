/*
 * Supplies DeliveryTicketCategories by pulling a Retrofit instance from its provider on each get()
 * and passing it to TicketsModule.provideDeliveryTicketCategories. Callers can build the factory
 * with the static create or call the module method directly through the static provide method.
 * Both routes apply the same null check.
 */
package sd.lemon.tickets.di;

import javax.inject.Provider;

import retrofit2.Retrofit;

import sd.lemon.tickets.DeliveryTicketCategories;

import dagger.internal.Preconditions;

public final class TicketsModule_ProvideDeliveryTicketCategoriesFactory implements Provider<DeliveryTicketCategories> {
  private final TicketsModule module;
  /**
   * Held as a Provider rather than a Retrofit, so the Retrofit instance is resolved only when
   * get() runs and not when the factory is built.
   */
  private final Provider<Retrofit> retrofitProvider;

  public TicketsModule_ProvideDeliveryTicketCategoriesFactory(TicketsModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public DeliveryTicketCategories get() {
    return provideDeliveryTicketCategories(module, retrofitProvider.get());
  }

  public static TicketsModule_ProvideDeliveryTicketCategoriesFactory create(TicketsModule module, Provider<Retrofit> retrofitProvider) {
    return new TicketsModule_ProvideDeliveryTicketCategoriesFactory(module, retrofitProvider);
  }

  public static DeliveryTicketCategories provideDeliveryTicketCategories(TicketsModule instance, Retrofit retrofit) {
    // Preconditions.checkNotNull throws a NullPointerException with this message if the module
    // method returns null, so the result handed back is never null.
    return Preconditions.checkNotNull(instance.provideDeliveryTicketCategories(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
