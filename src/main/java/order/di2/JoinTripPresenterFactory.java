/*
 * Supplies the EventBookingPresenter used by the trip-link component, built by the module's
 * provideOrderDetailPresenter from two schedulers, a Session and a GetOrderByIdUseCase. get
 * resolves all four inputs from their providers and passes them to the static providePresenter,
 * which rejects a null result with a NullPointerException. Nothing is cached here; the component
 * applies caching around this factory.
 */
package order.di2;

import app.config2.Session;
import places.eventsbooking.presenter.EventBookingPresenter;
import rx.Scheduler;
import sd.lemon.domain.order.GetOrderByIdUseCase;

public final class JoinTripPresenterFactory implements javax.inject.Provider {
    private final OrderModule module;

    private final javax.inject.Provider<Scheduler> ioThreadProvider;

    private final javax.inject.Provider<Scheduler> uiThreadProvider;

    private final javax.inject.Provider<Session> sessionProvider;

    private final javax.inject.Provider<GetOrderByIdUseCase> useCaseProvider;

    public JoinTripPresenterFactory(OrderModule module, javax.inject.Provider<Scheduler> ioThreadProvider,
            javax.inject.Provider<Scheduler> uiThreadProvider, javax.inject.Provider<Session> sessionProvider,
            javax.inject.Provider<GetOrderByIdUseCase> useCaseProvider) {
        this.module = module;
        this.ioThreadProvider = ioThreadProvider;
        this.uiThreadProvider = uiThreadProvider;
        this.sessionProvider = sessionProvider;
        this.useCaseProvider = useCaseProvider;
    }

    @Override
    public EventBookingPresenter get() {
        // Both scheduler providers have the same type, so swapping the first two arguments would
        // still compile but hand the I/O scheduler to the UI slot. Keep io before ui here and in
        // the constructor and create.
        return providePresenter(module, ioThreadProvider.get(), uiThreadProvider.get(), sessionProvider.get(), useCaseProvider.get());
    }

    public static JoinTripPresenterFactory create(OrderModule module, javax.inject.Provider<Scheduler> ioThreadProvider,
            javax.inject.Provider<Scheduler> uiThreadProvider, javax.inject.Provider<Session> sessionProvider,
            javax.inject.Provider<GetOrderByIdUseCase> useCaseProvider) {
        return new JoinTripPresenterFactory(module, ioThreadProvider, uiThreadProvider, sessionProvider, useCaseProvider);
    }

    public static EventBookingPresenter providePresenter(
            OrderModule module, Scheduler ioThread, Scheduler uiThread, Session authSession, GetOrderByIdUseCase useCase) {
        return dagger.internal.Preconditions.checkNotNull(module.provideOrderDetailPresenter(ioThread, uiThread, authSession, useCase), "Cannot return null from a non-@Nullable @Provides method");
    }
}
