/*
 * Creates a BusMapPresenter by resolving a UI scheduler, an I/O scheduler and the session, then
 * passing them to TicketsModule2.provideTicketsPresenter. Each get() makes a new module call. The
 * session component wraps this factory in DoubleCheck so that it keeps one presenter per
 * component.
 */
package app.di.session;

import app.config2.Session;
import app.injection2.BusMapPresenter;
import rx.Scheduler;

public final class ProvideUseCaseFactory implements javax.inject.Provider<BusMapPresenter> {
  private final TicketsModule2 module;

  private final javax.inject.Provider<Scheduler> uiThreadProvider;

  private final javax.inject.Provider<Scheduler> ioThreadProvider;

  private final javax.inject.Provider<Session> sessionProvider;

  public ProvideUseCaseFactory(
      TicketsModule2 module,
      javax.inject.Provider<Scheduler> uiThreadProvider,
      javax.inject.Provider<Scheduler> ioThreadProvider,
      javax.inject.Provider<Session> sessionProvider) {
    this.module = module;
    this.uiThreadProvider = uiThreadProvider;
    this.ioThreadProvider = ioThreadProvider;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public BusMapPresenter get() {
    // The schedulers are passed by position, uiThread and then ioThread. Both are Scheduler, so
    // the compiler would not catch them being swapped.
    return provideUseCase(module, uiThreadProvider.get(), ioThreadProvider.get(), sessionProvider.get());
  }

  public static ProvideUseCaseFactory create(
      TicketsModule2 module,
      javax.inject.Provider<Scheduler> uiThreadProvider,
      javax.inject.Provider<Scheduler> ioThreadProvider,
      javax.inject.Provider<Session> sessionProvider) {
    return new ProvideUseCaseFactory(module, uiThreadProvider, ioThreadProvider, sessionProvider);
  }

  public static BusMapPresenter provideUseCase(
      TicketsModule2 instance, Scheduler uiThread, Scheduler ioThread, Session session) {
    // A null presenter from the module is turned into a NullPointerException with this message.
    return dagger.internal.Preconditions.checkNotNull(
        instance.provideTicketsPresenter(uiThread, ioThread, session),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
