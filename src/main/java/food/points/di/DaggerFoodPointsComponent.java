/*
 * Builds the food points screen's object graph from a FoodPointsModule and an AppComponent, both
 * collected by Builder. It links a chain of providers that ends in the FoodPointsPresenter that
 * inject() puts into the activity. Providers backed by the module are wrapped in DoubleCheck, so
 * each object is built once per component and then reused. Providers backed by AppComponent go
 * back to it on every get() and reject a null result. Nothing is built until inject() asks
 * presenterProvider for its value. That request pulls in the view, use case, repository, Retrofit
 * service, schedulers and session, in dependency order.
 */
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

public final class DaggerFoodPointsComponent implements FoodPointsComponent {
  private javax.inject.Provider<Retrofit> retrofitProvider;

  private javax.inject.Provider<PointsRetrofitService> pointsRetrofitServiceProvider;

  private javax.inject.Provider<Converter<ResponseBody, ApiErrorResponse>> converterProvider;

  private javax.inject.Provider<PointsRepository> pointsRepositoryProvider;

  private javax.inject.Provider<GetMyPointsUseCase> getMyPointsUseCaseProvider;

  private javax.inject.Provider<Scheduler> uiThreadProvider;

  private javax.inject.Provider<Scheduler> ioThreadProvider;

  private javax.inject.Provider<Session> sessionProvider;

  private javax.inject.Provider<FoodPointsPresenter> presenterProvider;

  private javax.inject.Provider<FoodPointsView> viewProvider;

  /**
   * Reachable only through Builder.build(), which passes both arguments to dagger.internal.Preconditions.a first.
   */
  private DaggerFoodPointsComponent(FoodPointsModule builder, AppComponent appComponent) {
    initialize(builder, appComponent);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters. Each factory receives the current value of the provider fields it is given when
   * it is created. So every provider must be assigned before the factory that depends on it is
   * created, or that factory would hold null.
   */
  private void initialize(final FoodPointsModule builder, final AppComponent appComponent) {
    // The module returns the activity it was built with, and DoubleCheck keeps returning that same
    // instance as the view.
    this.viewProvider = dagger.internal.DoubleCheck.provider(FoodPointsViewFactory.create(builder));
    // The five AppComponent-backed providers are used directly rather than through dagger.internal.DoubleCheck.a. Each
    // of their get() calls goes back to AppComponent.
    this.retrofitProvider = new RetrofitProvider(appComponent);
    // Although the Retrofit provider itself is not cached, DoubleCheck here means retrofit.create
    // runs only once per component.
    this.pointsRetrofitServiceProvider =
        dagger.internal.DoubleCheck.provider(PointsRetrofitServiceFactory.create(builder, retrofitProvider));
    this.converterProvider = new ConverterProvider(appComponent);
    this.pointsRepositoryProvider =
        dagger.internal.DoubleCheck.provider(
            PointsRepositoryFactory.create(builder, pointsRetrofitServiceProvider, converterProvider));
    this.getMyPointsUseCaseProvider =
        dagger.internal.DoubleCheck.provider(GetMyPointsUseCaseFactory.create(builder, pointsRepositoryProvider));
    this.uiThreadProvider = new UiThreadProvider(appComponent);
    this.ioThreadProvider = new IoThreadProvider(appComponent);
    this.sessionProvider = new SessionProvider(appComponent);
    // The first presenterProvider.get() builds the whole chain. A later inject() on the same
    // component gets that same presenter, still bound to the module's original activity as its
    // view.
    this.presenterProvider =
        dagger.internal.DoubleCheck.provider(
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
    // Returns the same activity it was given, after its presenter field has been set.
    return injectFoodPointsActivity(activity);
  }

  private FoodPointsActivity injectFoodPointsActivity(FoodPointsActivity instance) {
    FoodPointsMembersInjector.injectPresenter(instance, presenterProvider.get());
    return instance;
  }

  /**
   * Collects the two required inputs. build() can be called once both are set, and each call
   * creates a separate component with its own cached graph.
   */
  public static final class Builder {
    private FoodPointsModule foodPointsModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * Both foodPointsModule and appComponent must have been set before build(). Each is passed to
     * dagger.internal.Preconditions.a with its class.
     */
    public FoodPointsComponent build() {
      dagger.internal.Preconditions.checkBuilderRequirement(foodPointsModule, FoodPointsModule.class);
      dagger.internal.Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerFoodPointsComponent(foodPointsModule, appComponent);
    }

    public Builder foodPointsModule(FoodPointsModule foodPointsModule) {
      // checkNotNull throws at once on null, so a null argument fails here rather than later at
      // build().
      this.foodPointsModule = dagger.internal.Preconditions.checkNotNull(foodPointsModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = dagger.internal.Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * Asks AppComponent.foodApiRetrofit() again on each call. A null return throws
   * NullPointerException with this message instead of entering the graph.
   */
  private static class RetrofitProvider implements javax.inject.Provider<Retrofit> {
    private final AppComponent appComponent;

    RetrofitProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Retrofit get() {
      return dagger.internal.Preconditions.checkNotNull(appComponent.foodApiRetrofit(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Supplies the converter from AppComponent.responseBodyConverter() on each call. The repository
   * factory passes it to the module next to the Retrofit service.
   */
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

  /**
   * Supplies the scheduler from AppComponent.uiThread(). It fills the presenter's first Scheduler
   * parameter and IoThreadProvider fills the second, so swapping them would swap the threads.
   */
  private static class UiThreadProvider implements javax.inject.Provider<Scheduler> {
    private final AppComponent appComponent;

    UiThreadProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Scheduler get() {
      return dagger.internal.Preconditions.checkNotNull(appComponent.uiThread(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class IoThreadProvider implements javax.inject.Provider<Scheduler> {
    private final AppComponent appComponent;

    IoThreadProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Scheduler get() {
      return dagger.internal.Preconditions.checkNotNull(appComponent.ioThread(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Asks AppComponent for the session on each get(). Because it is not wrapped in DoubleCheck, the
   * presenter receives whatever instance AppComponent returns at build time.
   */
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
