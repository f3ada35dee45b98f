package app.di.session;

import app.config2.Session;
import app.injection2.BusMapFragment;
import app.injection2.BusMapFragmentInjector;
import app.injection2.BusMapPresenter;
import sd.lemon.app.di.AppComponent;
import rx.Scheduler;

public final class DaggerSessionComponent implements TicketsComponent {
  private c9.a_2<Scheduler> uiThreadProvider;

  private c9.a_2<Scheduler> ioThreadProvider;

  private c9.a_2<Session> sessionProvider;

  private c9.a_2<BusMapPresenter> useCaseProvider;

  private DaggerSessionComponent(TicketsModule2 module, AppComponent component) {
    initialize(module, component);
  }

  public static SessionComponentBuilder builder() {
    return new SessionComponentBuilder();
  }

  private void initialize(TicketsModule2 module, final AppComponent component) {
    this.uiThreadProvider = new UiThreadProvider(component);
    this.ioThreadProvider = new IoThreadProvider(component);
    this.sessionProvider = new SessionProvider(component);
    this.useCaseProvider = u7.a_2.a(ProvideUseCaseFactory.create(module, uiThreadProvider, ioThreadProvider, sessionProvider));
  }

  private BusMapFragment injectMembers(BusMapFragment fragment) {
    BusMapFragmentInjector.injectTickets(fragment, useCaseProvider.get());
    return fragment;
  }

  @Override
  public BusMapFragment inject(BusMapFragment fragment) {
    return injectMembers(fragment);
  }

  public static final class SessionComponentBuilder {
    private TicketsModule2 module;

    private AppComponent component;

    private SessionComponentBuilder() {
    }

    public TicketsComponent build() {
      if (module == null) {
        this.module = new TicketsModule2();
      }
      u7.b_2.a(component, AppComponent.class);
      return new DaggerSessionComponent(module, component);
    }

    public SessionComponentBuilder module(TicketsModule2 module) {
      this.module = u7.b_2.b(module);
      return this;
    }

    public SessionComponentBuilder appComponent(AppComponent component) {
      this.component = u7.b_2.b(component);
      return this;
    }
  }

  private static class UiThreadProvider implements c9.a_2<Scheduler> {
    private final AppComponent component;

    UiThreadProvider(AppComponent component) {
      this.component = component;
    }

    @Override
    public Scheduler get() {
      return u7.b_2.c(component.uiThread(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class IoThreadProvider implements c9.a_2<Scheduler> {
    private final AppComponent component;

    IoThreadProvider(AppComponent component) {
      this.component = component;
    }

    @Override
    public Scheduler get() {
      return u7.b_2.c(component.ioThread(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class SessionProvider implements c9.a_2<Session> {
    private final AppComponent component;

    SessionProvider(AppComponent component) {
      this.component = component;
    }

    @Override
    public Session get() {
      return u7.b_2.c(component.session(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
