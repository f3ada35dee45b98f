/*
 * Assembles the DriverTrackingPresenter from five inputs: the view, the order-by-id,
 * driver-location and driver-details use cases, and the session. get() resolves each input from
 * its own provider and hands them to TalsaZoModule.providePresenter through the static method,
 * which adds the null check. Nothing is cached here, so calling get() directly builds a new
 * presenter each time; the component wraps this provider to keep a single one.
 */
package talsazo.di2;

import sd.lemon.food.domain.driver.GetDriverDetailsUseCase;
import sd.lemon.food.domain.driver.GetDriverLocationUseCase;
import sd.lemon.food.domain.order.GetOrderByIdUseCase;
import sd.lemon.food.talsazo.DriverTrackingPresenter;
import sd.lemon.food.talsazo.DriverTrackingView;
import app.config2.Session;

public final class TalsaZoPresenterProvider implements javax.inject.Provider<DriverTrackingPresenter> {
    private final TalsaZoModule module;

    private final javax.inject.Provider<DriverTrackingView> viewProvider;

    private final javax.inject.Provider<GetOrderByIdUseCase> orderByIdUseCaseProvider;

    private final javax.inject.Provider<GetDriverLocationUseCase> driverLocationUseCaseProvider;

    private final javax.inject.Provider<GetDriverDetailsUseCase> driverDetailsUseCaseProvider;

    private final javax.inject.Provider<Session> sessionProvider;

    /**
     * The six arguments are stored as given with no null check, so a null provider only shows up
     * when get() calls it.
     */
    public TalsaZoPresenterProvider(TalsaZoModule module, javax.inject.Provider<DriverTrackingView> viewProvider,
            javax.inject.Provider<GetOrderByIdUseCase> orderByIdUseCaseProvider,
            javax.inject.Provider<GetDriverLocationUseCase> driverLocationUseCaseProvider,
            javax.inject.Provider<GetDriverDetailsUseCase> driverDetailsUseCaseProvider, javax.inject.Provider<Session> sessionProvider) {
        this.module = module;
        this.viewProvider = viewProvider;
        this.orderByIdUseCaseProvider = orderByIdUseCaseProvider;
        this.driverLocationUseCaseProvider = driverLocationUseCaseProvider;
        this.driverDetailsUseCaseProvider = driverDetailsUseCaseProvider;
        this.sessionProvider = sessionProvider;
    }

    public static TalsaZoPresenterProvider create(TalsaZoModule module,
            javax.inject.Provider<DriverTrackingView> viewProvider, javax.inject.Provider<GetOrderByIdUseCase> orderByIdUseCaseProvider,
            javax.inject.Provider<GetDriverLocationUseCase> driverLocationUseCaseProvider,
            javax.inject.Provider<GetDriverDetailsUseCase> driverDetailsUseCaseProvider, javax.inject.Provider<Session> sessionProvider) {
        return new TalsaZoPresenterProvider(module, viewProvider, orderByIdUseCaseProvider,
                driverLocationUseCaseProvider, driverDetailsUseCaseProvider, sessionProvider);
    }

    public static DriverTrackingPresenter providePresenter(TalsaZoModule instance, DriverTrackingView view,
            GetOrderByIdUseCase getOrderByIdUseCase, GetDriverLocationUseCase getDriverLocationUseCase,
            GetDriverDetailsUseCase getDriverDetailsUseCase, Session session) {
        // Throws a NullPointerException with this message if the module returns null. The
        // arguments themselves are not checked here.
        return dagger.internal.Preconditions.checkNotNull(
                instance.providePresenter(view, getOrderByIdUseCase, getDriverLocationUseCase,
                        getDriverDetailsUseCase, session),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public DriverTrackingPresenter get() {
        // The providers are called left to right in argument order, view first and session last,
        // so an exception from an earlier provider keeps the later ones from being asked.
        return providePresenter(this.module, this.viewProvider.get(),
                this.orderByIdUseCaseProvider.get(),
                this.driverLocationUseCaseProvider.get(),
                this.driverDetailsUseCaseProvider.get(), this.sessionProvider.get());
    }
}
