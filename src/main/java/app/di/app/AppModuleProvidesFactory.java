/*
 * Builds a ConfirmBusBookingPresenter for dependency injection. It hands a Scheduler and a
 * Session, read from the injected providers, to PresenterModule.providePresenter. The component
 * obtains an instance through create and calls get, which reads the providers anew on every call.
 * The static providePresenter turns a null presenter from the module into a NullPointerException.
 */
package app.di.app;

import app.bus.booking.ConfirmBusBookingPresenter;
import app.config2.Session;

import io.reactivex.Scheduler;

public final class AppModuleProvidesFactory implements javax.inject.Provider<ConfirmBusBookingPresenter> {
  private final PresenterModule module;

  private final javax.inject.Provider<Scheduler> schedulerProvider;
  private final javax.inject.Provider<Session> sessionProvider;

  public AppModuleProvidesFactory(
      PresenterModule module,
      javax.inject.Provider<Scheduler> schedulerProvider,
      javax.inject.Provider<Session> sessionProvider) {
    this.module = module;
    this.schedulerProvider = schedulerProvider;
    this.sessionProvider = sessionProvider;
  }


  /**
   * Callable without a factory instance. The checkNotNull wrapper makes a module that returns null
   * fail here with the given message, instead of injecting null.
   */
  public static app.bus.booking.ConfirmBusBookingPresenter providePresenter(PresenterModule instance, Scheduler uiScheduler,
      Scheduler ioScheduler, Session session) {
    return dagger.internal.Preconditions.checkNotNull(instance.providePresenter(uiScheduler, ioScheduler, session), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModuleProvidesFactory create(PresenterModule module,
      javax.inject.Provider<Scheduler> schedulerProvider,
      javax.inject.Provider<Session> sessionProvider) {
    return new AppModuleProvidesFactory(module, schedulerProvider, sessionProvider);
  }

  @Override
  public app.bus.booking.ConfirmBusBookingPresenter get() {
    // Both scheduler arguments are taken from the same provider.
    return providePresenter(module, schedulerProvider.get(), schedulerProvider.get(), sessionProvider.get());
  }

}
