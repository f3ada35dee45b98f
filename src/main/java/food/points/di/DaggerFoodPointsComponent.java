package food.points.di;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

import sd.lemon.app.di.AppComponent;
import sd.lemon.domain.ApiErrorResponse;
import sd.lemon.food.data.point.PointsRetrofitService;
import sd.lemon.food.domain.point.GetMyPointsUseCase;
import sd.lemon.food.domain.point.PointsRepository;
import sd.lemon.food.mypoints.FoodPointsActivity;
import sd.lemon.food.mypoints.FoodPointsMembersInjector;
import sd.lemon.food.mypoints.FoodPointsPresenter;
import sd.lemon.food.mypoints.FoodPointsView;
import app.config2.Session;
import rx.Scheduler;

/**
 * Builds the graph for one FoodPointsActivity. Module-local objects come from FoodPointsModule;
 * Retrofit, the error converter, both schedulers and the Session come from AppComponent.
 */
public final class DaggerFoodPointsComponent implements FoodPointsComponent {
  private c9.a_2<Retrofit> retrofitProvider;

  private c9.a_2<PointsRetrofitService> pointsRetrofitServiceProvider;

  private c9.a_2<Converter<ResponseBody, ApiErrorResponse>> converterProvider;

  private c9.a_2<PointsRepository> pointsRepositoryProvider;

  private c9.a_2<GetMyPointsUseCase> getMyPointsUseCaseProvider;

  private c9.a_2<Scheduler> uiThreadProvider;

  private c9.a_2<Scheduler> ioThreadProvider;

  private c9.a_2<Session> sessionProvider;

  private c9.a_2<FoodPointsPresenter> presenterProvider;

  private c9.a_2<FoodPointsView> viewProvider;

  /**
   * Reachable only through Builder.build(), which passes both arguments to u7.b_2.a first.
   */
  private DaggerFoodPointsComponent(FoodPointsModule builder, AppComponent appComponent) {
    initialize(builder, appComponent);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters: each provider is assigned before any factory that takes it. Factories keep the
   * provider reference passed here, so a provider still null at that point would stay null inside
   * that factory.
   */
  private void initialize(final FoodPointsModule builder, final AppComponent appComponent) {
    this.viewProvider = u7.a_2.a(FoodPointsViewFactory.create(builder));
    // The five AppComponent-backed providers are used directly rather than through u7.a_2.a. Each
    // of their get() calls goes back to AppComponent.
    this.retrofitProvider = new RetrofitProvider(appComponent);
    this.pointsRetrofitServiceProvider =
        u7.a_2.a(PointsRetrofitServiceFactory.create(builder, retrofitProvider));
    this.converterProvider = new ConverterProvider(appComponent);
    this.pointsRepositoryProvider =
        u7.a_2.a(
            PointsRepositoryFactory.create(builder, pointsRetrofitServiceProvider, converterProvider));
    this.getMyPointsUseCaseProvider =
        u7.a_2.a(GetMyPointsUseCaseFactory.create(builder, pointsRepositoryProvider));
    this.uiThreadProvider = new UiThreadProvider(appComponent);
    this.ioThreadProvider = new IoThreadProvider(appComponent);
    this.sessionProvider = new SessionProvider(appComponent);
    this.presenterProvider =
        u7.a_2.a(
            FoodPointsPresenterFactory.create(
                builder,
                viewProvider,
                getMyPointsUseCaseProvider,
                uiThreadProvider,
                ioThreadProvider,
                sessionProvider));
  }

  @Override
  public FoodPointsActivity inject(FoodPointsActivity activity) {
    return injectFoodPointsActivity(activity);
  }

  /**
   * Only the presenter field is set, and the same instance that was passed in is returned.
   */
  private FoodPointsActivity injectFoodPointsActivity(FoodPointsActivity instance) {
    FoodPointsMembersInjector.injectPresenter(instance, presenterProvider.get());
    return instance;
  }

  public static final class Builder {
    private FoodPointsModule foodPointsModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * Both foodPointsModule and appComponent must have been set before build(). Each is passed to
     * u7.b_2.a with its class.
     */
    public FoodPointsComponent build() {
      u7.b_2.a(foodPointsModule, FoodPointsModule.class);
      u7.b_2.a(appComponent, AppComponent.class);
      return new DaggerFoodPointsComponent(foodPointsModule, appComponent);
    }

    public Builder foodPointsModule(FoodPointsModule foodPointsModule) {
      this.foodPointsModule = u7.b_2.b(foodPointsModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = u7.b_2.b(appComponent);
      return this;
    }
  }

  private static class RetrofitProvider implements c9.a_2<Retrofit> {
    private final AppComponent appComponent;

    RetrofitProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Retrofit get() {
      // foodApiRetrofit() is expected to be non-null, as the message passed with it states. The
      // same rule holds for the other AppComponent providers below.
      return u7.b_2.c(appComponent.foodApiRetrofit(), "Cannot return null from a non-@Nullable component method");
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

  private static class UiThreadProvider implements c9.a_2<Scheduler> {
    private final AppComponent appComponent;

    UiThreadProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Scheduler get() {
      return u7.b_2.c(appComponent.uiThread(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class IoThreadProvider implements c9.a_2<Scheduler> {
    private final AppComponent appComponent;

    IoThreadProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Scheduler get() {
      return u7.b_2.c(appComponent.ioThread(), "Cannot return null from a non-@Nullable component method");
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
}
