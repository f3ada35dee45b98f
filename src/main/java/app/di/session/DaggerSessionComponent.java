/*
 * Wires a BusMapPresenter into a BusMapFragment, using a TicketsModule2 together with schedulers
 * and the session taken from an AppComponent. The builder requires the AppComponent and creates a
 * TicketsModule2 when none is supplied. initialize builds three forwarding providers and one
 * DoubleCheck-wrapped presenter provider. The presenter is therefore created on the first
 * injection and shared by later injections through the same component, which is exposed as
 * TicketsComponent.
 */
package app.di.session;

import app.config2.Session;
import app.injection2.BusMapFragment;
import app.injection2.MemberInjector;
import app.injection2.BusMapPresenter;
import sd.lemon.app.di.AppComponent;
import rx.Scheduler;

public final class DaggerSessionComponent implements TicketsComponent {
  /**
   * Both Scheduler providers have the same type. They are told apart only by the AppComponent
   * method each one calls, uiThread or ioThread, so swapping them in initialize would still
   * compile.
   */
  private javax.inject.Provider<Scheduler> uiThreadProvider;

  private javax.inject.Provider<Scheduler> ioThreadProvider;

  private javax.inject.Provider<Session> sessionProvider;

  private javax.inject.Provider<BusMapPresenter> useCaseProvider;

  private DaggerSessionComponent(TicketsModule2 module, AppComponent component) {
    initialize(module, component);
  }

  public static SessionComponentBuilder builder() {
    return new SessionComponentBuilder();
  }

  /**
   * The three forwarding providers are assigned first because ProvideUseCaseFactory.create
   * captures them. If they were assigned after it, the factory would hold nulls.
   */
  private void initialize(TicketsModule2 module, final AppComponent component) {
    this.uiThreadProvider = new UiThreadProvider(component);
    this.ioThreadProvider = new IoThreadProvider(component);
    this.sessionProvider = new SessionProvider(component);
    this.useCaseProvider = dagger.internal.DoubleCheck.provider(ProvideUseCaseFactory.create(module, uiThreadProvider, ioThreadProvider, sessionProvider));
  }

  /**
   * The first call creates the presenter. Later calls, even with other fragments, receive that
   * same instance from the memoized provider.
   */
  private BusMapFragment injectMembers(BusMapFragment fragment) {
    MemberInjector.injectPresenter(fragment, useCaseProvider.get());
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

    /**
     * A missing module defaults to a new TicketsModule2. A missing AppComponent makes
     * checkBuilderRequirement throw an IllegalStateException.
     */
    public TicketsComponent build() {
      if (module == null) {
        this.module = new TicketsModule2();
      }
      dagger.internal.Preconditions.checkBuilderRequirement(component, AppComponent.class);
      return new DaggerSessionComponent(module, component);
    }

    /**
     * A null argument raises a NullPointerException right away instead of being replaced by the
     * default module.
     */
    public SessionComponentBuilder ticketsModule2(TicketsModule2 module) {
      this.module = dagger.internal.Preconditions.checkNotNull(module);
      return this;
    }

    public SessionComponentBuilder appComponent(AppComponent component) {
      this.component = dagger.internal.Preconditions.checkNotNull(component);
      return this;
    }
  }

  /**
   * Re-reads uiThread() from the AppComponent on every get(), without caching, and throws a
   * NullPointerException if it returns null.
   */
  private static class UiThreadProvider implements javax.inject.Provider<Scheduler> {
    private final AppComponent component;

    UiThreadProvider(AppComponent component) {
      this.component = component;
    }

    @Override
    public Scheduler get() {
      return dagger.internal.Preconditions.checkNotNull(component.uiThread(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Same pattern as the UI provider, but it calls ioThread().
   */
  private static class IoThreadProvider implements javax.inject.Provider<Scheduler> {
    private final AppComponent component;

    IoThreadProvider(AppComponent component) {
      this.component = component;
    }

    @Override
    public Scheduler get() {
      return dagger.internal.Preconditions.checkNotNull(component.ioThread(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class SessionProvider implements javax.inject.Provider<Session> {
    private final AppComponent component;

    SessionProvider(AppComponent component) {
      this.component = component;
    }

    @Override
    public Session get() {
      return dagger.internal.Preconditions.checkNotNull(component.session(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
