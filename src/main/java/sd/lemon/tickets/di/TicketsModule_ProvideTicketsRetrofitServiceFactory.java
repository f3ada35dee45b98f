package sd.lemon.tickets.di;

import c9.a_2;

import retrofit2.Retrofit;

import sd.lemon.tickets.TicketsRetrofitService;

import u7.b_2;

/**
 * Supplies TicketsRetrofitService from the tickets-qualified Retrofit. The factory keeps no
 * instance between get() calls.
 */
public final class TicketsModule_ProvideTicketsRetrofitServiceFactory implements a_2<TicketsRetrofitService> {
  private final TicketsModule module;
  private final a_2<Retrofit> retrofitProvider;

  public TicketsModule_ProvideTicketsRetrofitServiceFactory(TicketsModule module, a_2<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public TicketsRetrofitService get() {
    return provideTicketsRetrofitService(module, retrofitProvider.get());
  }

  public static TicketsModule_ProvideTicketsRetrofitServiceFactory create(TicketsModule module, a_2<Retrofit> retrofitProvider) {
    return new TicketsModule_ProvideTicketsRetrofitServiceFactory(module, retrofitProvider);
  }

  public static TicketsRetrofitService provideTicketsRetrofitService(TicketsModule instance,
      Retrofit retrofit) {
    return b_2.c(instance.provideTicketsRetrofitService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
