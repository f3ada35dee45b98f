/*
 * Wires the notification-settings screen. Calling inject sets a presenter on the activity, and
 * that presenter comes from a chain of providers rooted in an AppComponent. Retrofit, the
 * error-body converter, the local notifications manager and both schedulers are asked of the
 * AppComponent on each request. The service, the repository, both use cases and the presenter are
 * each wrapped in DoubleCheck, so each is built once per component on first use and then reused.
 * Data runs from Retrofit to the service, then service plus converter to the repository, the
 * repository to each use case, and the use cases plus manager and schedulers to the presenter.
 */
package app.notifications.di;

import sd.lemon.app.di.AppComponent;
import sd.lemon.data.notificationssettings.NotificationsSettingsRetrofitService;
import sd.lemon.domain.ApiErrorResponse;
import sd.lemon.domain.notificationssettings.GetNotificationsSettingsUseCase;
import sd.lemon.domain.notificationssettings.NotificationsSettingsRepository;
import sd.lemon.domain.notificationssettings.UpdateNotificationsUseCase;
import sd.lemon.notificationsettings.NotificationsSettingsActivity;
import app.notifications.LocalNotificationsManager;
import app.notifications.NotificationsSettingsActivityMembersInjector;
import app.notifications.NotificationsSettingsPresenter;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

import rx.Scheduler;

public final class DaggerNotificationsSettingsComponent implements NotificationsSettingsComponent {
  private Provider<Retrofit> retrofitProvider;

  private Provider<NotificationsSettingsRetrofitService> notificationsSettingsRetrofitServiceProvider;

  private Provider<Converter<ResponseBody, ApiErrorResponse>> responseBodyConverterProvider;

  private Provider<NotificationsSettingsRepository> notificationsSettingsRepositoryProvider;

  private Provider<GetNotificationsSettingsUseCase> provideGetNotificationsSettingsUseCaseProvider;

  private Provider<UpdateNotificationsUseCase> provideUpdateNotificationsUseCaseProvider;

  private Provider<LocalNotificationsManager> localNotificationsSettingsManagerProvider;

  private Provider<Scheduler> uiThreadProvider;

  private Provider<Scheduler> ioThreadProvider;

  private Provider<NotificationsSettingsPresenter> provideNotificationsSettingsPresenterProvider;

  /**
   * The constructor is private, so Builder.build is the only way in. That guarantees the module
   * default and the AppComponent check have run before initialize reads the builder.
   */
  private DaggerNotificationsSettingsComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Fields are assigned in dependency order because each create call receives the current value of
   * the fields it depends on. Moving a line above the one that sets its input would hand a null
   * provider to the factory, which fails only later with a NullPointerException on the first get.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.retrofitProvider =
        new Provider<Retrofit>() {
          // The AppComponent is captured once, when this provider is made, so later changes to the
          // builder do not reach this component.
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public Retrofit get() {
            // This provider is not wrapped in DoubleCheck, so each get asks the AppComponent
            // again. A null answer throws a NullPointerException carrying the message below.
            return Preconditions.checkNotNull(
                appComponent.taxiApiRx1(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // DoubleCheck keeps the first service built, so every later get on this component returns that
    // same instance. Retrofit is therefore fetched only for the first build.
    this.notificationsSettingsRetrofitServiceProvider =
        DoubleCheck.provider(
            NotificationsSettingsServiceFactory.create(builder.module, retrofitProvider));

    this.responseBodyConverterProvider =
        new Provider<Converter<ResponseBody, ApiErrorResponse>>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public Converter<ResponseBody, ApiErrorResponse> get() {
            return Preconditions.checkNotNull(
                appComponent.responseBodyConverter(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // The converter provider is uncached, but the repository wrapping it is cached. As a result,
    // the converter is requested just once, when the repository is first built.
    this.notificationsSettingsRepositoryProvider =
        DoubleCheck.provider(
            NotificationsSettingsRepositoryFactory.create(
                builder.module,
                notificationsSettingsRetrofitServiceProvider,
                responseBodyConverterProvider));

    // The get use case and the update use case below both draw on this one cached repository, so
    // they work through the same repository instance.
    this.provideGetNotificationsSettingsUseCaseProvider =
        DoubleCheck.provider(
            GetNotificationsSettingsUseCaseFactory.create(
                builder.module, notificationsSettingsRepositoryProvider));

    this.provideUpdateNotificationsUseCaseProvider =
        DoubleCheck.provider(
            UpdateNotificationsUseCaseFactory.create(
                builder.module, notificationsSettingsRepositoryProvider));

    this.localNotificationsSettingsManagerProvider =
        new Provider<LocalNotificationsManager>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public LocalNotificationsManager get() {
            return Preconditions.checkNotNull(
                appComponent.localNotificationsSettingsManager(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // The UI and IO providers have the same Scheduler type, so only their position at the
    // presenter factory call tells them apart. Swapping them there would still compile.
    this.uiThreadProvider =
        new Provider<Scheduler>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public Scheduler get() {
            return Preconditions.checkNotNull(
                appComponent.uiThread(), "Cannot return null from a non-@Nullable component method");
          }
        };

    this.ioThreadProvider =
        new Provider<Scheduler>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public Scheduler get() {
            return Preconditions.checkNotNull(
                appComponent.ioThread(), "Cannot return null from a non-@Nullable component method");
          }
        };

    this.provideNotificationsSettingsPresenterProvider =
        DoubleCheck.provider(
            NotificationsSettingsPresenterFactory.create(
                builder.module,
                provideGetNotificationsSettingsUseCaseProvider,
                provideUpdateNotificationsUseCaseProvider,
                localNotificationsSettingsManagerProvider,
                uiThreadProvider,
                ioThreadProvider));
  }

  private NotificationsSettingsActivity injectNotificationsSettingsActivity(
      NotificationsSettingsActivity instance) {
    // The presenter provider is cached, so a second activity injected through the same component
    // receives the same presenter instance as the first.
    NotificationsSettingsActivityMembersInjector.injectPresenter(
        instance, provideNotificationsSettingsPresenterProvider.get());
    return instance;
  }

  @Override
  public void inject(NotificationsSettingsActivity activity) {
    injectNotificationsSettingsActivity(activity);
  }

  public static final class Builder {
    private NotificationsSettingsModule module;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * A missing module is replaced with a default-constructed one. A missing AppComponent,
     * however, makes checkBuilderRequirement throw, so appComponent must be called before build.
     */
    public NotificationsSettingsComponent build() {
      if (module == null) {
        this.module = new NotificationsSettingsModule();
      }
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerNotificationsSettingsComponent(this);
    }

    /**
     * Passing null here throws at once rather than falling back to the default module at build
     * time.
     */
    public Builder module(NotificationsSettingsModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
