package sd.lemon.food.data.supportrequest;

import c9.a_2;

public final class SupportRequestApiImpl_Factory implements a_2 {
  private final a_2<SupportRequestRetrofitService> serviceProvider;

  public SupportRequestApiImpl_Factory(a_2<SupportRequestRetrofitService> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  /**
   * Asks the provider for a service on every call, so each get() builds a new
   * SupportRequestApiImpl instead of reusing one.
   */
  @Override
  public SupportRequestApiImpl get() {
    return newInstance(serviceProvider.get());
  }

  public static SupportRequestApiImpl_Factory create(
      a_2<SupportRequestRetrofitService> serviceProvider) {
    return new SupportRequestApiImpl_Factory(serviceProvider);
  }

  public static SupportRequestApiImpl newInstance(SupportRequestRetrofitService service) {
    return new SupportRequestApiImpl(service);
  }
}
