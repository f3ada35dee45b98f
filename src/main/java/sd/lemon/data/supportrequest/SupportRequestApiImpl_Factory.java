/*
 * Supplies SupportRequestApiImpl instances for dependency injection from a single service
 * provider.
 */
package sd.lemon.data.supportrequest;

import javax.inject.Provider;

public final class SupportRequestApiImpl_Factory implements Provider {

    private final Provider<SupportRequestRetrofitService> serviceProvider;

    public SupportRequestApiImpl_Factory(Provider<SupportRequestRetrofitService> serviceProvider) {
        this.serviceProvider = serviceProvider;
    }

    public static SupportRequestApiImpl_Factory create(Provider<SupportRequestRetrofitService> serviceProvider) {
        return new SupportRequestApiImpl_Factory(serviceProvider);
    }

    @Override
    public SupportRequestApiImpl get() {
        // Resolves the service and builds a new instance on every call.
        return new SupportRequestApiImpl(serviceProvider.get());
    }

    /**
     * Builds directly from an already resolved service, without a provider.
     */
    public static SupportRequestApiImpl newInstance(SupportRequestRetrofitService service) {
        return new SupportRequestApiImpl(service);
    }
}
