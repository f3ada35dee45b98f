/*
 * Supplies a TripSchedulePresenter that the module builds from the get-trips use case, a UI
 * scheduler, an IO scheduler and the Session. The four inputs arrive as providers and are only
 * read inside get, so constructing the factory does no work. Both schedulers share the type
 * Scheduler, so argument position alone keeps UI and IO apart.
 */
package app.di.trip;

import app.config2.Session;

import sd.lemon.bus.domain.trip.GetTripsUseCase;

import app.trips.TripSchedulePresenter;

import javax.inject.Provider;

import io.reactivex.Scheduler;

import dagger.internal.Preconditions;

public final class TripsPresenterFactory implements Provider<TripSchedulePresenter> {
    private final TripModule module;
    private final Provider<GetTripsUseCase> getTripsUseCaseProvider;
    private final Provider<Scheduler> uiSchedulerProvider;
    private final Provider<Scheduler> ioSchedulerProvider;
    private final Provider<Session> sessionProvider;

    public TripsPresenterFactory(TripModule module, Provider<GetTripsUseCase> getTripsUseCaseProvider, Provider<Scheduler> uiSchedulerProvider, Provider<Scheduler> ioSchedulerProvider, Provider<Session> sessionProvider) {
        this.module = module;
        this.getTripsUseCaseProvider = getTripsUseCaseProvider;
        this.uiSchedulerProvider = uiSchedulerProvider;
        this.ioSchedulerProvider = ioSchedulerProvider;
        this.sessionProvider = sessionProvider;
    }

    public static TripsPresenterFactory create(TripModule module, Provider<GetTripsUseCase> getTripsUseCaseProvider, Provider<Scheduler> uiSchedulerProvider, Provider<Scheduler> ioSchedulerProvider, Provider<Session> sessionProvider) {
        return new TripsPresenterFactory(module, getTripsUseCaseProvider, uiSchedulerProvider, ioSchedulerProvider, sessionProvider);
    }

    public static TripSchedulePresenter provideTripsPresenter(TripModule instance, GetTripsUseCase getTripsUseCase, Scheduler uiScheduler, Scheduler ioScheduler, Session session) {
        // A null presenter from the module throws NullPointerException with this message.
        return Preconditions.checkNotNull(instance.provideTripsPresenter(getTripsUseCase, uiScheduler, ioScheduler, session), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public TripSchedulePresenter get() {
        // Providers are read left to right, use case first. Swapping the two scheduler arguments
        // would still compile but would hand the presenter the wrong threads.
        return provideTripsPresenter(module, getTripsUseCaseProvider.get(), uiSchedulerProvider.get(), ioSchedulerProvider.get(), sessionProvider.get());
    }
}
