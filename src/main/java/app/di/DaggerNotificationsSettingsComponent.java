/*
 * Wires the notification-settings object graph and hands its presenter to a ServicePickerActivity.
 * A Builder takes a required AppComponent and an optional NotificationsSettingsModule. initialize
 * then chains providers: Retrofit from the app component feeds the service, the service feeds the
 * repository, the repository feeds both use cases, and those plus the manager, session and two
 * schedulers feed the presenter. Module-built links are wrapped in DoubleCheck, so each is created
 * once per component, while app-level links are read from the AppComponent on every get.
 */
package app.di;

import app.config2.Session;
import app.notifications.LocalNotificationsManager;
import app.notifications.settings.NotificationSettingsPresenter;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

import rx.Scheduler;

import app.lemon.ServicePickerActivity;
import app.lemon.ServicePickerInjector;
import sd.lemon.app.di.AppComponent;
import sd.lemon.data.notificationssettings.NotificationsSettingsRetrofitService;
import sd.lemon.domain.notificationssettings.GetNotificationsSettingsUseCase;
import sd.lemon.domain.notificationssettings.NotificationsSettingsRepository;
import sd.lemon.domain.notificationssettings.UpdateNotificationsUseCase;

public final class DaggerNotificationsSettingsComponent implements NotificationsSettingsComponent {
  /**
   * Each provider field is assigned once, in initialize, from the constructor and never
   * reassigned.
   */
  private Provider<Retrofit> retrofitProvider;

  private Provider<NotificationsSettingsRetrofitService> notificationsServiceProvider;

  private Provider<NotificationsSettingsRepository> notificationsRepositoryProvider;

  private Provider<GetNotificationsSettingsUseCase> getNotificationsSettingsUseCaseProvider;

  private Provider<UpdateNotificationsUseCase> updateNotificationsUseCaseProvider;

  private Provider<LocalNotificationsManager> localNotificationsSettingsManagerProvider;

  private Provider<Session> sessionProvider;

  private Provider<Scheduler> uiThreadProvider;

  private Provider<Scheduler> ioThreadProvider;

  private Provider<NotificationSettingsPresenter> presenterProvider;

  /**
   * Only the Builder calls this, and initialize must run here because inject reads
   * presenterProvider.
   */
  private DaggerNotificationsSettingsComponent(NotificationsSettingsModule notificationsSettingsModuleParam, AppComponent appComponentParam) {

    initialize(notificationsSettingsModuleParam, appComponentParam);

  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final NotificationsSettingsModule notificationsSettingsModuleParam, final AppComponent appComponentParam) {
    // Order matters: each provider is built from providers assigned above it, so moving a line
    // before its dependency passes null into a factory.
    this.retrofitProvider = new RetrofitProvider(appComponentParam);
    // DoubleCheck memoizes: the first get builds the service, and later gets return that same
    // instance.
    this.notificationsServiceProvider = DoubleCheck.provider(NotificationsSettingsRetrofitServiceFactory.create(notificationsSettingsModuleParam, retrofitProvider));

    this.notificationsRepositoryProvider = DoubleCheck.provider(NotificationsSettingsRepositoryFactory.create(notificationsSettingsModuleParam, notificationsServiceProvider));

    this.getNotificationsSettingsUseCaseProvider = DoubleCheck.provider(GetNotificationsSettingsUseCaseFactory.create(notificationsSettingsModuleParam, notificationsRepositoryProvider));

    this.updateNotificationsUseCaseProvider = DoubleCheck.provider(UpdateNotificationsUseCaseFactory.create(notificationsSettingsModuleParam, notificationsRepositoryProvider));

    // These four delegate to the AppComponent on each get with no caching here, so their scope is
    // whatever the app component provides.
    this.localNotificationsSettingsManagerProvider = new LocalNotificationsSettingsManagerProvider(appComponentParam);

    this.sessionProvider = new SessionProvider(appComponentParam);

    this.uiThreadProvider = new UiThreadProvider(appComponentParam);

    this.ioThreadProvider = new IoThreadProvider(appComponentParam);

    // The presenter is memoized, so every activity injected by one component instance receives the
    // same presenter.
    this.presenterProvider = DoubleCheck.provider(NotificationsSettingsPresenterFactory.create(notificationsSettingsModuleParam, getNotificationsSettingsUseCaseProvider, updateNotificationsUseCaseProvider, localNotificationsSettingsManagerProvider, sessionProvider, uiThreadProvider, ioThreadProvider));

  }

  @Override
  public void inject(ServicePickerActivity activity) {
    injectServicePickerActivity(activity);
  }

  /**
   * The first presenter fetch builds the whole chain, including the Retrofit service.
   */
  private ServicePickerActivity injectServicePickerActivity(ServicePickerActivity instance) {
    ServicePickerInjector.injectPresenter(instance, presenterProvider.get());
    return instance;
  }

  public static final class Builder {
    private NotificationsSettingsModule notificationsSettingsModule;

    private AppComponent appComponent;

    private Builder() {
    }

    public Builder appComponent(AppComponent builderParam) {
      // A null argument is rejected at once with NullPointerException; module does the same.
      this.appComponent = Preconditions.checkNotNull(builderParam);
      return this;
    }

    /**
     * A missing module is replaced by a default one, but a missing appComponent makes
     * checkBuilderRequirement throw IllegalStateException.
     */
    public NotificationsSettingsComponent build() {
      if (notificationsSettingsModule == null) {
        this.notificationsSettingsModule = new NotificationsSettingsModule();
      }
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerNotificationsSettingsComponent(notificationsSettingsModule, appComponent);
    }

    public Builder module(NotificationsSettingsModule builderParam) {
      this.notificationsSettingsModule = Preconditions.checkNotNull(builderParam);
      return this;
    }
  }

  /**
   * Adapts an AppComponent method to a Provider; a null result throws NullPointerException with
   * the message shown.
   */
  private static class RetrofitProvider implements Provider<Retrofit> {
    private final AppComponent appComponent;

    RetrofitProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Retrofit get() {
      return Preconditions.checkNotNull(appComponent.taxiApiRx1(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Follows the same adapter pattern as RetrofitProvider, as do SessionProvider, UiThreadProvider
   * and IoThreadProvider below.
   */
  private static class LocalNotificationsSettingsManagerProvider implements Provider<LocalNotificationsManager> {
    private final AppComponent appComponent;

    LocalNotificationsSettingsManagerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public LocalNotificationsManager get() {
      return Preconditions.checkNotNull(appComponent.localNotificationsSettingsManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class SessionProvider implements Provider<Session> {
    private final AppComponent appComponent;

    SessionProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Session get() {
      return Preconditions.checkNotNull(appComponent.session(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class UiThreadProvider implements Provider<Scheduler> {
    private final AppComponent appComponent;

    UiThreadProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Scheduler get() {
      return Preconditions.checkNotNull(appComponent.uiThread(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class IoThreadProvider implements Provider<Scheduler> {
    private final AppComponent appComponent;

    IoThreadProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Scheduler get() {
      return Preconditions.checkNotNull(appComponent.ioThread(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
