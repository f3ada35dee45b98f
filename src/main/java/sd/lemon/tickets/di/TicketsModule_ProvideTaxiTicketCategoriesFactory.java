/*
 * Supplies TaxiTicketCategories by asking its provider for the taxi-API Retrofit instance on each
 * get() and passing it to TicketsModule.provideTaxiTicketCategories. The static create and provide
 * methods offer the same path without an instance, and both go through the null check.
 */
package sd.lemon.tickets.di;

import javax.inject.Provider;

import retrofit2.Retrofit;

import sd.lemon.tickets.TaxiTicketCategories;

import dagger.internal.Preconditions;

public final class TicketsModule_ProvideTaxiTicketCategoriesFactory implements Provider<TaxiTicketCategories> {
  private final TicketsModule module;
  private final Provider<Retrofit> retrofitProvider;

  public TicketsModule_ProvideTaxiTicketCategoriesFactory(TicketsModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public TaxiTicketCategories get() {
    // Each call asks the provider again, so whether the same Retrofit and the same service object
    // come back depends on the provider passed in.
    return provideTaxiTicketCategories(module, retrofitProvider.get());
  }

  public static TicketsModule_ProvideTaxiTicketCategoriesFactory create(TicketsModule module, Provider<Retrofit> retrofitProvider) {
    return new TicketsModule_ProvideTaxiTicketCategoriesFactory(module, retrofitProvider);
  }

  public static TaxiTicketCategories provideTaxiTicketCategories(TicketsModule instance, Retrofit retrofit) {
    // Throws a NullPointerException with this message instead of returning null from the module
    // method.
    return Preconditions.checkNotNull(instance.provideTaxiTicketCategories(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
