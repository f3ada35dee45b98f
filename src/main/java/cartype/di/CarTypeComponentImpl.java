/*
 * Builds the object graph for the car-type screen and injects it into a CarTypesFragment. The
 * Builder collects a CarTypeModule and an AppComponent, and the constructor wires providers in
 * dependency order: Retrofit to service to repository to use case, and preferences to cache
 * helper, all of which feed the presenter. Providers built from module methods are wrapped in
 * DoubleCheck, so each one yields a single instance per component. Providers that read the
 * AppComponent ask it again on each get(). inject() then gives the fragment the cached presenter
 * and the app session through CarTypeMembersInjector.
 */
package cartype.di;

import analytics.PreferencesManager;
import app.config2.Session;
import sd.lemon.app.di.AppComponent;
import sd.lemon.data.cartype.CarTypeRetrofitService;
import sd.lemon.domain.ApiErrorResponse;
import sd.lemon.domain.cartype.CarTypeRepository;
import sd.lemon.domain.cartype.GetCarTypesUseCase;
import cartype.CarTypeCacheHelper;
import cartype.CarTypeMembersInjector;
import cartype.CarTypePresenter;
import cartype.CarTypesFragment;
import io.reactivex.Scheduler;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

public final class CarTypeComponentImpl implements CarTypeComponent {
  /**
   * Used only by injectCarTypeView, which reads the session straight from it instead of going
   * through sessionProvider.
   */
  private final AppComponent component;

  private javax.inject.Provider<Retrofit> retrofitProvider;

  private javax.inject.Provider<Converter<ResponseBody, ApiErrorResponse>> converterProvider;

  private javax.inject.Provider<CarTypeRetrofitService> serviceProvider;

  private javax.inject.Provider<CarTypeRepository> repositoryProvider;

  private javax.inject.Provider<GetCarTypesUseCase> useCaseProvider;

  private javax.inject.Provider<Scheduler> ioSchedulerProvider;

  private javax.inject.Provider<Scheduler> uiSchedulerProvider;

  private javax.inject.Provider<Session> sessionProvider;

  private javax.inject.Provider<PreferencesManager> preferenceProvider;

  private javax.inject.Provider<CarTypeCacheHelper> storeProvider;

  private javax.inject.Provider<CarTypePresenter> presenterProvider;

  private CarTypeComponentImpl(CarTypeModule carTypeModuleParam,
      AppComponent appComponentParam) {
    this.component = appComponentParam;
    // Every provider field is assigned here before the instance is returned, so inject() never
    // meets an unassigned provider.
    initialize(carTypeModuleParam, appComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final CarTypeModule carTypeModuleParam,
      final AppComponent appComponentParam) {
    // The providers backed by the AppComponent are not passed through dagger.internal.DoubleCheck.a and query it on
    // every get().
    this.retrofitProvider = new RetrofitProvider(appComponentParam);
    this.converterProvider = new ConverterProvider(appComponentParam);
    // DoubleCheck makes the first get() build the service from the module, and later calls return
    // that same instance for the life of this component. Each wrapped provider captures the
    // provider objects passed in now, so a dependency field that is still null at this point would
    // stay null inside it.
    this.serviceProvider = dagger.internal.DoubleCheck.provider(CarTypeRetrofitServiceProvider.create(carTypeModuleParam, retrofitProvider));

    // Must come after serviceProvider and converterProvider are assigned, because it captures
    // both.
    this.repositoryProvider = dagger.internal.DoubleCheck.provider(CarTypeRepositoryProvider.create(carTypeModuleParam, serviceProvider, converterProvider));

    // The use case is built over the single cached repository.
    this.useCaseProvider = dagger.internal.DoubleCheck.provider(GetCarTypesUseCaseProvider.create(carTypeModuleParam, repositoryProvider));

    this.uiSchedulerProvider = new Ui_SchedulerProvider(appComponentParam);
    this.ioSchedulerProvider = new Io_SchedulerProvider(appComponentParam);

    this.sessionProvider = new SessionProvider(appComponentParam);

    this.preferenceProvider = new PreferenceUtilProvider(appComponentParam);
    // The cache helper is built from the preferences manager once and then reused by the
    // presenter.
    this.storeProvider = dagger.internal.DoubleCheck.provider(CarTypeStoreProvider.create(carTypeModuleParam, preferenceProvider));

    // The presenter is created on the first inject() call, and the same instance goes to every
    // later fragment injected by this component. The UI scheduler comes before the IO scheduler,
    // matching the parameter order of create().
    this.presenterProvider = dagger.internal.DoubleCheck.provider(CarTypesPresenterProvider.create(carTypeModuleParam,
            useCaseProvider,
            uiSchedulerProvider,
            ioSchedulerProvider,
            sessionProvider,
            storeProvider));
  }

  @Override
  public CarTypesFragment inject(CarTypesFragment view) {
    return injectCarTypeView(view);
  }


  /**
   * Sets fields on the given fragment and returns that same object.
   */
  private CarTypesFragment injectCarTypeView(CarTypesFragment instance) {
    // On the first call, presenterProvider.get() builds the whole cached chain of service,
    // repository, use case and cache helper.
    CarTypeMembersInjector.injectPresenter(instance,presenterProvider.get());
    // The session is read from the AppComponent at injection time. If it returns null, a
    // NullPointerException with the message shown is thrown.
    CarTypeMembersInjector.injectSession(instance, dagger.internal.Preconditions.checkNotNull(component.session(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Adapts one AppComponent accessor to the Provider interface. The nested providers below follow
   * the same pattern, each with a different accessor.
   */
  private static class RetrofitProvider implements javax.inject.Provider<Retrofit> {
    private final AppComponent appComponent;

    RetrofitProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Retrofit get() {
      // Calls taxiApiRx2 on every get(), so this component keeps no Retrofit instance of its own.
      return dagger.internal.Preconditions.checkNotNull(appComponent.taxiApiRx2(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ConverterProvider implements javax.inject.Provider<Converter<ResponseBody, ApiErrorResponse>> {
    private final AppComponent appComponent;

    ConverterProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Converter<ResponseBody, ApiErrorResponse> get() {
      return dagger.internal.Preconditions.checkNotNull(appComponent.responseBodyConverter(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class Ui_SchedulerProvider implements javax.inject.Provider<Scheduler> {
    private final AppComponent appComponent;

    Ui_SchedulerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Scheduler get() {
      // Supplies the presenter's uiScheduler argument. Io_SchedulerProvider below supplies
      // ioScheduler.
      return dagger.internal.Preconditions.checkNotNull(appComponent.uiThreadRx2(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class Io_SchedulerProvider implements javax.inject.Provider<Scheduler> {
    private final AppComponent appComponent;

    Io_SchedulerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Scheduler get() {
      return dagger.internal.Preconditions.checkNotNull(appComponent.ioThreadRx2(), "Cannot return null from a non-@Nullable component method");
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

  private static class PreferenceUtilProvider implements javax.inject.Provider<PreferencesManager> {
    private final AppComponent appComponent;

    PreferenceUtilProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public PreferencesManager get() {
      return dagger.internal.Preconditions.checkNotNull(appComponent.preferenceUtil(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Each setter rejects null at once. appComponent must be set before build(), while the module is
   * optional.
   */
  public static final class Builder {
    private CarTypeModule carTypeModule;

    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * A missing module is replaced by a fresh default one. The AppComponent has no default and is
     * passed to dagger.internal.Preconditions.a with its class.
     */
    public CarTypeComponent build() {
      // Lets callers skip module() when the default CarTypeModule constructor is enough.
      if (carTypeModule == null) {
        this.carTypeModule = new CarTypeModule();
      }
      // Throws IllegalStateException if appComponent() was never called.
      dagger.internal.Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new CarTypeComponentImpl(carTypeModule, appComponent);
    }

    public Builder module(CarTypeModule module) {
      // Passing null throws NullPointerException here rather than later in build().
      this.carTypeModule = dagger.internal.Preconditions.checkNotNull(module);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = dagger.internal.Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
