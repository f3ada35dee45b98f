/*
 * Builds the object graph behind FavoriteMapActivity's LocationPresenter. The place chain runs
 * from the Rx1 Retrofit through PlaceRetrofitService and PlaceRepository to
 * AddFavoriteWithCoordinatesUseCase. The map chain runs from the Rx2 Retrofit and the error-body
 * converter through MapRetrofitService and MapRepository to ReverseGeocodingUseCase. Both use
 * cases, the session and two schedulers feed the presenter. Each module-backed link is wrapped in
 * DoubleCheck and built once per component, while the AppComponent-backed providers are queried
 * again on each use, and nothing is built before the first inject call.
 */
package place.favoritemap.di;

import favoritelocation.FavoriteMapActivityMembersInjector;
import favoritelocation.LocationPresenter;

import app.config2.Session;

import io.reactivex.Scheduler;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

import sd.lemon.app.di.AppComponent;
import sd.lemon.data.map.MapRetrofitService;
import sd.lemon.data.place.PlaceRetrofitService;
import sd.lemon.domain.ApiErrorResponse;
import sd.lemon.domain.place.AddFavoriteWithCoordinatesUseCase;
import sd.lemon.domain.place.PlaceRepository;
import sd.lemon.place.favoritemap.FavoriteMapActivity;

import geocoding.MapRepository;
import geocoding.ReverseGeocodingUseCase;

/**
 * Wires FavoriteMapActivity: place and map services lead through repositories and use cases to one
 * LocationPresenter. Every outside value comes from the AppComponent handed to the builder.
 */
public final class DaggerFavoriteMapComponent implements FavoriteMapComponent {
  /**
   * Read by the place-service chain only; the map chain uses the Rx2 instance below.
   */
  private javax.inject.Provider<Retrofit> taxiRetrofitRx1Provider;

  private javax.inject.Provider<PlaceRetrofitService> placeServiceProvider;

  private javax.inject.Provider<PlaceRepository> placeRepositoryProvider;

  private javax.inject.Provider<AddFavoriteWithCoordinatesUseCase> addFavoriteUseCaseProvider;

  /**
   * Distinct from the Rx1 provider: it reads taxiApiRx2 and feeds only the map service.
   */
  private javax.inject.Provider<Retrofit> taxiRetrofitRx2Provider;

  private javax.inject.Provider<MapRetrofitService> mapServiceProvider;

  private javax.inject.Provider<Converter<ResponseBody, ApiErrorResponse>> errorConverterProvider;

  private javax.inject.Provider<MapRepository> mapRepositoryProvider;

  /**
   * Despite its name it yields the ReverseGeocodingUseCase built from the map repository, which
   * the presenter takes as its reverse-geocoding input.
   */
  private javax.inject.Provider<ReverseGeocodingUseCase> mapDataSourceProvider;

  private javax.inject.Provider<Session> sessionProvider;

  private javax.inject.Provider<Scheduler> uiSchedulerProvider;

  private javax.inject.Provider<Scheduler> ioSchedulerProvider;

  /**
   * Memoized, so every activity injected by one component shares a single presenter.
   */
  private javax.inject.Provider<LocationPresenter> presenterProvider;

  private DaggerFavoriteMapComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.taxiRetrofitRx1Provider = new TaxiRx1RetrofitProvider(builder.appComponent);
    this.placeServiceProvider = dagger.internal.DoubleCheck.provider(PlaceServiceProvider.create(builder.module, taxiRetrofitRx1Provider));
    this.placeRepositoryProvider = dagger.internal.DoubleCheck.provider(PlaceRepositoryProvider.create(builder.module, placeServiceProvider));
    this.addFavoriteUseCaseProvider = dagger.internal.DoubleCheck.provider(AddFavoriteUseCaseProvider.create(builder.module, placeRepositoryProvider));
    this.taxiRetrofitRx2Provider = new TaxiRx2RetrofitProvider(builder.appComponent);
    this.mapServiceProvider = dagger.internal.DoubleCheck.provider(MapServiceProvider.create(builder.module, taxiRetrofitRx2Provider));
    // Not memoized, so the map repository gets whatever the AppComponent returns at the moment the
    // repository is built.
    this.errorConverterProvider = new ErrorConverterProvider(builder.appComponent);
    this.mapRepositoryProvider = dagger.internal.DoubleCheck.provider(MapRepositoryProvider.create(builder.module, mapServiceProvider, errorConverterProvider));
    this.mapDataSourceProvider = dagger.internal.DoubleCheck.provider(MapDataSourceProvider.create(builder.module, mapRepositoryProvider));
    this.sessionProvider = new SessionProvider(builder.appComponent);
    this.uiSchedulerProvider = new UiThreadSchedulerProvider(builder.appComponent);
    this.ioSchedulerProvider = new IoThreadSchedulerProvider(builder.appComponent);
    // The five inputs are passed by position: add-favorite use case, reverse-geocoding use case,
    // session, UI scheduler, IO scheduler. Swapping the two scheduler providers would still
    // compile and exchange the threads.
    this.presenterProvider = dagger.internal.DoubleCheck.provider(FavoritePresenterProvider.create(builder.module, addFavoriteUseCaseProvider, mapDataSourceProvider, sessionProvider, uiSchedulerProvider, ioSchedulerProvider));
  }

  private FavoriteMapActivity injectFavoriteMapActivity(FavoriteMapActivity instance) {
    // The presenter is handed to FavoriteMapActivityMembersInjector.injectNavigator. Its first get
    // triggers building the whole chain above.
    FavoriteMapActivityMembersInjector.injectNavigator(instance, presenterProvider.get());
    return instance;
  }

  /**
   * Returns the same activity object it was given, after injection.
   */
  @Override
  public FavoriteMapActivity inject(FavoriteMapActivity activity) {
    return injectFavoriteMapActivity(activity);
  }

  public static final class Builder {
    private FavoriteMapModule module;

    private AppComponent appComponent;

    private Builder() {
    }

    public Builder module(FavoriteMapModule module) {
      this.module = dagger.internal.Preconditions.checkNotNull(module);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = dagger.internal.Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * A missing module is replaced with a new FavoriteMapModule, but a missing AppComponent makes
     * checkBuilderRequirement throw IllegalStateException.
     */
    public FavoriteMapComponent build() {
      if (module == null) {
        this.module = new FavoriteMapModule();
      }
      dagger.internal.Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerFavoriteMapComponent(this);
    }
  }

  /**
   * This and the other nested providers below hold the AppComponent and query it again on every
   * get, with no caching; a null result becomes a NullPointerException.
   */
  private static class TaxiRx1RetrofitProvider implements javax.inject.Provider<Retrofit> {
    private final AppComponent appComponent;

    TaxiRx1RetrofitProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Retrofit get() {
      return dagger.internal.Preconditions.checkNotNull(appComponent.taxiApiRx1(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class TaxiRx2RetrofitProvider implements javax.inject.Provider<Retrofit> {
    private final AppComponent appComponent;

    TaxiRx2RetrofitProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Retrofit get() {
      return dagger.internal.Preconditions.checkNotNull(appComponent.taxiApiRx2(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Supplies the ResponseBody-to-ApiErrorResponse converter that the map repository receives.
   */
  private static class ErrorConverterProvider implements javax.inject.Provider<Converter<ResponseBody, ApiErrorResponse>> {
    private final AppComponent appComponent;

    ErrorConverterProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Converter<ResponseBody, ApiErrorResponse> get() {
      return dagger.internal.Preconditions.checkNotNull(appComponent.responseBodyConverter(), "Cannot return null from a non-@Nullable component method");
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

  /**
   * Paired with the UI provider above; the presenter receives the scheduler from ioThreadRx2 as
   * its last argument.
   */
  private static class IoThreadSchedulerProvider implements javax.inject.Provider<Scheduler> {
    private final AppComponent appComponent;

    IoThreadSchedulerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Scheduler get() {
      return dagger.internal.Preconditions.checkNotNull(appComponent.ioThreadRx2(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
