package app.di.food;

import io.reactivex.Scheduler;

import app.config2.Session;

import map.ReverseGeocodingUseCase;
import sd.lemon.food.domain.zones.GetDeliveryZonesUseCase;
import sd.lemon.food.main.DeliveryLocationPresenter;

import cart.CartManager;

/**
 * Supplies DeliveryLocationPresenter through FoodModule.provideFoodMainPresenter. All six inputs
 * are taken from their providers on each get().
 */
public final class FoodMainPresenterFactory implements c9.a_2 {
    private final FoodModule module;

    private final c9.a_2<ReverseGeocodingUseCase> reverseGeocodingUseCaseProvider;

    private final c9.a_2<GetDeliveryZonesUseCase> getDeliveryZonesUseCaseProvider;

    private final c9.a_2<Scheduler> uiThreadProvider;

    private final c9.a_2<Scheduler> ioThreadProvider;

    private final c9.a_2<Session> sessionProvider;

    private final c9.a_2<CartManager> cartManagerProvider;

    public FoodMainPresenterFactory(
            FoodModule module,
            c9.a_2<ReverseGeocodingUseCase> reverseGeocodingUseCaseProvider,
            c9.a_2<GetDeliveryZonesUseCase> getDeliveryZonesUseCaseProvider,
            c9.a_2<Scheduler> uiThreadProvider,
            c9.a_2<Scheduler> ioThreadProvider,
            c9.a_2<Session> sessionProvider,
            c9.a_2<CartManager> cartManagerProvider) {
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
        // The get() calls run left to right in parameter order. The two schedulers share a type,
        // so swapping uiThreadProvider and ioThreadProvider here would still compile.
        return provideFoodMainPresenter(
                module,
                reverseGeocodingUseCaseProvider.get(),
                getDeliveryZonesUseCaseProvider.get(),
                uiThreadProvider.get(),
                ioThreadProvider.get(),
                sessionProvider.get(),
                cartManagerProvider.get());
    }

    public static FoodMainPresenterFactory create(
            FoodModule module,
            c9.a_2<ReverseGeocodingUseCase> reverseGeocodingUseCaseProvider,
            c9.a_2<GetDeliveryZonesUseCase> getDeliveryZonesUseCaseProvider,
            c9.a_2<Scheduler> uiThreadProvider,
            c9.a_2<Scheduler> ioThreadProvider,
            c9.a_2<Session> sessionProvider,
            c9.a_2<CartManager> cartManagerProvider) {
        return new FoodMainPresenterFactory(
                module,
                reverseGeocodingUseCaseProvider,
                getDeliveryZonesUseCaseProvider,
                uiThreadProvider,
                ioThreadProvider,
                sessionProvider,
                cartManagerProvider);
    }

    /**
     * Parameter order must match provideFoodMainPresenter exactly. uiScheduler comes before
     * ioScheduler, and the compiler cannot catch a swap between them.
     */
    public static DeliveryLocationPresenter provideFoodMainPresenter(
            FoodModule instance,
            ReverseGeocodingUseCase reverseGeocodingUseCase,
            GetDeliveryZonesUseCase getDeliveryZonesUseCase,
            Scheduler uiScheduler,
            Scheduler ioScheduler,
            Session session,
            CartManager cartManager) {
        return u7.b_2.c(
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
