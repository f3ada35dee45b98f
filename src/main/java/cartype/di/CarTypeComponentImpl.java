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

/**
 * Builds the car-type fragment's object graph from a CarTypeModule and an AppComponent. It sets
 * the fragment's presenter and session.
 */
public final class CarTypeComponentImpl implements CarTypeComponent {
  /**
   * Kept beyond initialize because injectCarTypeView reads the session straight from it.
   */
  private final AppComponent component;

  private c9.a_2<Retrofit> retrofitProvider;

  private c9.a_2<Converter<ResponseBody, ApiErrorResponse>> converterProvider;

  private c9.a_2<CarTypeRetrofitService> serviceProvider;

  private c9.a_2<CarTypeRepository> repositoryProvider;

  private c9.a_2<GetCarTypesUseCase> useCaseProvider;

  private c9.a_2<Scheduler> ioSchedulerProvider;

  private c9.a_2<Scheduler> uiSchedulerProvider;

  private c9.a_2<Session> sessionProvider;

  private c9.a_2<PreferencesManager> preferenceProvider;

  private c9.a_2<CarTypeCacheHelper> storeProvider;

  private c9.a_2<CarTypePresenter> presenterProvider;

  /**
   * Private, so instances come only from Builder.build(), which always supplies a module and
   * checks the AppComponent first.
   */
  private CarTypeComponentImpl(CarTypeModule carTypeModuleParam,
      AppComponent appComponentParam) {
    this.component = appComponentParam;
    initialize(carTypeModuleParam, appComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each provider must be assigned before any create() that takes it. The service needs
   * retrofitProvider, the repository needs the service and converter, the store needs
   * preferenceProvider, and the presenter needs all five of its inputs. A field read before
   * assignment would be captured as null.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final CarTypeModule carTypeModuleParam,
      final AppComponent appComponentParam) {
    // The providers backed by the AppComponent are not passed through u7.a_2.a and query it on
    // every get().
    this.retrofitProvider = new RetrofitProvider(appComponentParam);
    this.converterProvider = new ConverterProvider(appComponentParam);
    this.serviceProvider = u7.a_2.a(CarTypeRetrofitServiceProvider.create(carTypeModuleParam, retrofitProvider));

    this.repositoryProvider = u7.a_2.a(CarTypeRepositoryProvider.create(carTypeModuleParam, serviceProvider, converterProvider));

    this.useCaseProvider = u7.a_2.a(GetCarTypesUseCaseProvider.create(carTypeModuleParam, repositoryProvider));

    this.uiSchedulerProvider = new Ui_SchedulerProvider(appComponentParam);
    this.ioSchedulerProvider = new Io_SchedulerProvider(appComponentParam);

    this.sessionProvider = new SessionProvider(appComponentParam);

    this.preferenceProvider = new PreferenceUtilProvider(appComponentParam);
    this.storeProvider = u7.a_2.a(CarTypeStoreProvider.create(carTypeModuleParam, preferenceProvider));

    // UI before IO, matching the parameter order. Both are Scheduler, so a swap would still
    // compile.
    this.presenterProvider = u7.a_2.a(CarTypesPresenterProvider.create(carTypeModuleParam,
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
   * Returns the same fragment. The session is fetched from the AppComponent directly rather than
   * through sessionProvider; both call session().
   */
  private CarTypesFragment injectCarTypeView(CarTypesFragment instance) {
    CarTypeMembersInjector.injectPresenter(instance,presenterProvider.get());
    CarTypeMembersInjector.injectSession(instance, u7.b_2.c(component.session(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private static class RetrofitProvider implements c9.a_2<Retrofit> {
    private final AppComponent appComponent;

    RetrofitProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Retrofit get() {
      // Car types use the AppComponent's taxi Retrofit instance, not the events one.
      return u7.b_2.c(appComponent.taxiApiRx2(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ConverterProvider implements c9.a_2<Converter<ResponseBody, ApiErrorResponse>> {
    private final AppComponent appComponent;

    ConverterProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Converter<ResponseBody, ApiErrorResponse> get() {
      return u7.b_2.c(appComponent.responseBodyConverter(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class Ui_SchedulerProvider implements c9.a_2<Scheduler> {
    private final AppComponent appComponent;

    Ui_SchedulerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Scheduler get() {
      return u7.b_2.c(appComponent.uiThreadRx2(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class Io_SchedulerProvider implements c9.a_2<Scheduler> {
    private final AppComponent appComponent;

    Io_SchedulerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Scheduler get() {
      return u7.b_2.c(appComponent.ioThreadRx2(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class SessionProvider implements c9.a_2<Session> {
    private final AppComponent appComponent;

    SessionProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Session get() {
      return u7.b_2.c(appComponent.session(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class PreferenceUtilProvider implements c9.a_2<PreferencesManager> {
    private final AppComponent appComponent;

    PreferenceUtilProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public PreferencesManager get() {
      return u7.b_2.c(appComponent.preferenceUtil(), "Cannot return null from a non-@Nullable component method");
    }
  }

  public static final class Builder {
    private CarTypeModule carTypeModule;

    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * A missing module is replaced by a fresh default one. The AppComponent has no default and is
     * passed to u7.b_2.a with its class.
     */
    public CarTypeComponent build() {
      if (carTypeModule == null) {
        this.carTypeModule = new CarTypeModule();
      }
      u7.b_2.a(appComponent, AppComponent.class);
      return new CarTypeComponentImpl(carTypeModule, appComponent);
    }

    /**
     * Calling a setter again replaces the earlier value.
     */
    public Builder module(CarTypeModule module) {
      this.carTypeModule = u7.b_2.b(module);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = u7.b_2.b(appComponent);
      return this;
    }
  }
}
