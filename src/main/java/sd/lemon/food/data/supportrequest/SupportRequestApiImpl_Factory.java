/*
 * Supplies SupportRequestApiImpl objects through javax.inject. Each get() call pulls a service
 * from the wrapped provider and passes it to newInstance, so nothing is cached here. create wraps
 * a provider, and newInstance builds one directly.
 */
package sd.lemon.food.data.supportrequest;

import javax.inject.Provider;

public final class SupportRequestApiImpl_Factory implements Provider {
  private final Provider<SupportRequestRetrofitService> serviceProvider;

  public SupportRequestApiImpl_Factory(Provider<SupportRequestRetrofitService> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  @Override
  public SupportRequestApiImpl get() {
    // A new repository is built on every call, around whatever service the provider returns.
    return newInstance(serviceProvider.get());
  }

  public static SupportRequestApiImpl_Factory create(
      Provider<SupportRequestRetrofitService> serviceProvider) {
    return new SupportRequestApiImpl_Factory(serviceProvider);
  }

  public static SupportRequestApiImpl newInstance(SupportRequestRetrofitService service) {
    return new SupportRequestApiImpl(service);
  }
}
