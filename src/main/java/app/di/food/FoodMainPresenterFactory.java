/*
 * Factory that assembles a DeliveryLocationPresenter from a reverse-geocoding use case, a
 * delivery-zones use case, UI and IO schedulers, a session and a cart manager, by calling
 * FoodModule.provideFoodMainPresenter. It holds only providers, resolves all six of them on every
 * get, and passes the results straight to the module method, whose result must not be null.
 */
package app.di.food;

import io.reactivex.Scheduler;

import app.config2.Session;

import geocoding.ReverseGeocodingUseCase;
import sd.lemon.food.domain.zones.GetDeliveryZonesUseCase;
import sd.lemon.food.main.DeliveryLocationPresenter;

import cart.CartManager;

public final class FoodMainPresenterFactory implements javax.inject.Provider {
    private final FoodModule module;

    private final javax.inject.Provider<ReverseGeocodingUseCase> reverseGeocodingUseCaseProvider;

    private final javax.inject.Provider<GetDeliveryZonesUseCase> getDeliveryZonesUseCaseProvider;

    /**
     * uiThreadProvider and ioThreadProvider share the type Provider<Scheduler>, so the compiler
     * cannot catch them being swapped in the constructor or create; the argument order is the only
     * guard.
     */
    private final javax.inject.Provider<Scheduler> uiThreadProvider;

    private final javax.inject.Provider<Scheduler> ioThreadProvider;

    private final javax.inject.Provider<Session> sessionProvider;

    private final javax.inject.Provider<CartManager> cartManagerProvider;

    /**
     * Stores each provider without calling it, so construction never triggers any dependency.
     */
    public FoodMainPresenterFactory(
            FoodModule module,
            javax.inject.Provider<ReverseGeocodingUseCase> reverseGeocodingUseCaseProvider,
            javax.inject.Provider<GetDeliveryZonesUseCase> getDeliveryZonesUseCaseProvider,
            javax.inject.Provider<Scheduler> uiThreadProvider,
            javax.inject.Provider<Scheduler> ioThreadProvider,
            javax.inject.Provider<Session> sessionProvider,
            javax.inject.Provider<CartManager> cartManagerProvider) {
        this.module = module;
        this.reverseGeocodingUseCaseProvider = reverseGeocodingUseCaseProvider;
        this.getDeliveryZonesUseCaseProvider = getDeliveryZonesUseCaseProvider;
        this.uiThreadProvider = uiThreadProvider;
        this.ioThreadProvider = ioThreadProvider;
        this.sessionProvider = sessionProvider;
        this.cartManagerProvider = cartManagerProvider;
    }

    @Override
    public DeliveryLocationPresenter get() {
        // Resolves each provider in parameter order; if one throws, the later ones are not called
        // and no presenter is built. In FoodComponentImpl the first call here triggers the map and
        // zone chains, each built once by DoubleCheck.
        return provideFoodMainPresenter(
                module,
                reverseGeocodingUseCaseProvider.get(),
                getDeliveryZonesUseCaseProvider.get(),
                uiThreadProvider.get(),
                ioThreadProvider.get(),
                sessionProvider.get(),
                cartManagerProvider.get());
    }

    /**
     * Static creator used by FoodComponentImpl; same argument order as the constructor, with the
     * UI scheduler before the IO scheduler.
     */
    public static FoodMainPresenterFactory create(
            FoodModule module,
            javax.inject.Provider<ReverseGeocodingUseCase> reverseGeocodingUseCaseProvider,
            javax.inject.Provider<GetDeliveryZonesUseCase> getDeliveryZonesUseCaseProvider,
            javax.inject.Provider<Scheduler> uiThreadProvider,
            javax.inject.Provider<Scheduler> ioThreadProvider,
            javax.inject.Provider<Session> sessionProvider,
            javax.inject.Provider<CartManager> cartManagerProvider) {
        return new FoodMainPresenterFactory(
                module,
                reverseGeocodingUseCaseProvider,
                getDeliveryZonesUseCaseProvider,
                uiThreadProvider,
                ioThreadProvider,
                sessionProvider,
                cartManagerProvider);
    }

    public static DeliveryLocationPresenter provideFoodMainPresenter(
            FoodModule instance,
            ReverseGeocodingUseCase reverseGeocodingUseCase,
            GetDeliveryZonesUseCase getDeliveryZonesUseCase,
            Scheduler uiScheduler,
            Scheduler ioScheduler,
            Session session,
            CartManager cartManager) {
        return dagger.internal.Preconditions.checkNotNull(
                instance.provideFoodMainPresenter(
                        reverseGeocodingUseCase,
                        getDeliveryZonesUseCase,
                        uiScheduler,
                        ioScheduler,
                        session,
                        cartManager),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
