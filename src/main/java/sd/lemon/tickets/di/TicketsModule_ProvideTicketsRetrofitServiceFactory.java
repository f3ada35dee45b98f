/*
 * Supplies TicketsRetrofitService by taking the tickets-API Retrofit instance from its provider on
 * each get() and passing it to TicketsModule.provideTicketsRetrofitService. The repository factory
 * in this package depends on this service, so this factory's output is one of that factory's
 * inputs.
 */
package sd.lemon.tickets.di;

import javax.inject.Provider;

import retrofit2.Retrofit;

import sd.lemon.tickets.TicketsRetrofitService;

import dagger.internal.Preconditions;

public final class TicketsModule_ProvideTicketsRetrofitServiceFactory implements Provider<TicketsRetrofitService> {
  private final TicketsModule module;
  private final Provider<Retrofit> retrofitProvider;

  public TicketsModule_ProvideTicketsRetrofitServiceFactory(TicketsModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public TicketsRetrofitService get() {
    // The Retrofit instance is fetched at call time, so a fresh service object can be created on
    // every call.
    return provideTicketsRetrofitService(module, retrofitProvider.get());
  }

  public static TicketsModule_ProvideTicketsRetrofitServiceFactory create(TicketsModule module, Provider<Retrofit> retrofitProvider) {
    return new TicketsModule_ProvideTicketsRetrofitServiceFactory(module, retrofitProvider);
  }

  public static TicketsRetrofitService provideTicketsRetrofitService(TicketsModule instance,
      Retrofit retrofit) {
    // Throws a NullPointerException with this message if the module method yields null.
    return Preconditions.checkNotNull(instance.provideTicketsRetrofitService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
