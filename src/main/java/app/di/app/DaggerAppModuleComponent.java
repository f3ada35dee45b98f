/*
 * Injects a ConfirmBusBookingFragment with a ConfirmBusBookingPresenter. The Builder needs an
 * AppComponent and creates a PresenterModule when none was set. initialize then wires providers
 * that read the UI scheduler and the session from the AppComponent into AppModuleProvidesFactory.
 * The factory is given uiSchedulerProvider as its only scheduler input, so both scheduler
 * arguments of the presenter are the uiThreadRx2 scheduler.
 */
package app.di.app;

import app.bus.booking.ConfirmBusBookingPresenter;
import app.bus.booking.InjectionHelper;
import app.config2.Session;

import sd.lemon.app.di.AppComponent;

import io.reactivex.Scheduler;

public final class DaggerAppModuleComponent implements FragmentComponent {
  private javax.inject.Provider<Scheduler> uiSchedulerProvider;

  private javax.inject.Provider<Session> sessionProvider;

  /**
   * Wrapped in DoubleCheck, so the presenter is built on the first injection and the same instance
   * goes to every fragment this component injects.
   */
  private javax.inject.Provider<ConfirmBusBookingPresenter> interactorProvider;

  private DaggerAppModuleComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // These two providers must be assigned before the factory is created, because create keeps the
    // references it is given.
    this.uiSchedulerProvider = new UiThreadSchedulerProvider(builder.appComponent);
    this.sessionProvider = new SessionProvider(builder.appComponent);
    this.interactorProvider = dagger.internal.DoubleCheck.provider(AppModuleProvidesFactory.create(builder.module, uiSchedulerProvider, sessionProvider));
  }

  private app.bus.booking.ConfirmBusBookingFragment injectConfirmBusBookingFragment(app.bus.booking.ConfirmBusBookingFragment instance) {
    InjectionHelper.injectPresenter(instance, interactorProvider.get());
    return instance;
  }

  @Override
  public app.bus.booking.ConfirmBusBookingFragment inject(app.bus.booking.ConfirmBusBookingFragment fragment) {
    return injectConfirmBusBookingFragment(fragment);
  }

  public static final class Builder {
    private PresenterModule module;

    private AppComponent appComponent;

    private Builder() {
    }

    public Builder presenterModule(PresenterModule module) {
      this.module = dagger.internal.Preconditions.checkNotNull(module);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = dagger.internal.Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * checkBuilderRequirement throws IllegalStateException when appComponent was never set, while
     * a missing module is replaced by a new default one.
     */
    public FragmentComponent build() {
      if (module == null) {
        this.module = new PresenterModule();
      }
      dagger.internal.Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerAppModuleComponent(this);
    }
  }

  /**
   * Not cached: each get asks the AppComponent again and fails with NullPointerException if it
   * returns null.
   */
  private static class UiThreadSchedulerProvider implements javax.inject.Provider<Scheduler> {
    private final AppComponent appComponent;

    UiThreadSchedulerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Scheduler get() {
      return dagger.internal.Preconditions.checkNotNull(appComponent.uiThreadRx2(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class SessionProvider implements javax.inject.Provider<Session> {
    private final AppComponent appComponent;

    SessionProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Session get() {
      return dagger.internal.Preconditions.checkNotNull(appComponent.session(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
