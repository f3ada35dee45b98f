package app.di.session;

import app.config2.Session;
import app.injection2.BusMapPresenter;
import rx.Scheduler;

public final class ProvideUseCaseFactory implements c9.a_2<BusMapPresenter> {
  private final TicketsModule2 module;

  private final c9.a_2<Scheduler> uiThreadProvider;

  private final c9.a_2<Scheduler> ioThreadProvider;

  private final c9.a_2<Session> sessionProvider;

  public ProvideUseCaseFactory(
      TicketsModule2 module,
      c9.a_2<Scheduler> uiThreadProvider,
      c9.a_2<Scheduler> ioThreadProvider,
      c9.a_2<Session> sessionProvider) {
    this.module = module;
    this.uiThreadProvider = uiThreadProvider;
    this.ioThreadProvider = ioThreadProvider;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public BusMapPresenter get() {
    return provideUseCase(module, uiThreadProvider.get(), ioThreadProvider.get(), sessionProvider.get());
  }

  public static ProvideUseCaseFactory create(
      TicketsModule2 module,
      c9.a_2<Scheduler> uiThreadProvider,
      c9.a_2<Scheduler> ioThreadProvider,
      c9.a_2<Session> sessionProvider) {
    return new ProvideUseCaseFactory(module, uiThreadProvider, ioThreadProvider, sessionProvider);
  }

  public static BusMapPresenter provideUseCase(
      TicketsModule2 instance, Scheduler uiThread, Scheduler ioThread, Session session) {
    return u7.b_2.c(
        instance.provideTicketsPresenter(uiThread, ioThread, session),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
