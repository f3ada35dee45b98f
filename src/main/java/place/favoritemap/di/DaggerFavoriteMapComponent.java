package place.favoritemap.di;

import favoritelocation.FavoriteMapActivityMembersInjector;
import favoritelocation.FavoriteMapPresenter;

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
 * FavoriteMapPresenter. Every outside value comes from the AppComponent handed to the builder.
 */
public final class DaggerFavoriteMapComponent implements FavoriteMapComponent {
  /**
   * Two Retrofit providers share this type. The Rx1 one feeds the place service and the Rx2 one
   * feeds the map service, and swapping them still compiles.
   */
  private c9.a_2<Retrofit> taxiRetrofitRx1Provider;

  private c9.a_2<PlaceRetrofitService> placeServiceProvider;

  private c9.a_2<PlaceRepository> placeRepositoryProvider;

  private c9.a_2<AddFavoriteWithCoordinatesUseCase> addFavoriteUseCaseProvider;

  private c9.a_2<Retrofit> taxiRetrofitRx2Provider;

  private c9.a_2<MapRetrofitService> mapServiceProvider;

  private c9.a_2<Converter<ResponseBody, ApiErrorResponse>> errorConverterProvider;

  private c9.a_2<MapRepository> mapRepositoryProvider;

  private c9.a_2<ReverseGeocodingUseCase> mapDataSourceProvider;

  private c9.a_2<Session> sessionProvider;

  /**
   * uiSchedulerProvider and ioSchedulerProvider share a type; the presenter factory takes them in
   * that order.
   */
  private c9.a_2<Scheduler> uiSchedulerProvider;

  private c9.a_2<Scheduler> ioSchedulerProvider;

  private c9.a_2<FavoriteMapPresenter> presenterProvider;

  private DaggerFavoriteMapComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // Order matters: each create call captures the field values at that moment, so a provider must
    // be assigned before any line that passes it on. Moving placeServiceProvider below
    // placeRepositoryProvider would hand null to the repository.
    this.taxiRetrofitRx1Provider = new TaxiRx1RetrofitProvider(builder.appComponent);
    this.placeServiceProvider = u7.a_2.a(PlaceServiceProvider.create(builder.module, taxiRetrofitRx1Provider));
    this.placeRepositoryProvider = u7.a_2.a(PlaceRepositoryProvider.create(builder.module, placeServiceProvider));
    this.addFavoriteUseCaseProvider = u7.a_2.a(AddFavoriteUseCaseProvider.create(builder.module, placeRepositoryProvider));
    this.taxiRetrofitRx2Provider = new TaxiRx2RetrofitProvider(builder.appComponent);
    this.mapServiceProvider = u7.a_2.a(MapServiceProvider.create(builder.module, taxiRetrofitRx2Provider));
    this.errorConverterProvider = new ErrorConverterProvider(builder.appComponent);
    this.mapRepositoryProvider = u7.a_2.a(MapRepositoryProvider.create(builder.module, mapServiceProvider, errorConverterProvider));
    this.mapDataSourceProvider = u7.a_2.a(MapDataSourceProvider.create(builder.module, mapRepositoryProvider));
    this.sessionProvider = new SessionProvider(builder.appComponent);
    this.uiSchedulerProvider = new UiThreadSchedulerProvider(builder.appComponent);
    this.ioSchedulerProvider = new IoThreadSchedulerProvider(builder.appComponent);
    // The presenter comes last because it takes six providers assigned above.
    this.presenterProvider = u7.a_2.a(FavoritePresenterProvider.create(builder.module, addFavoriteUseCaseProvider, mapDataSourceProvider, sessionProvider, uiSchedulerProvider, ioSchedulerProvider));
  }

  /**
   * Returns the same activity it was given.
   */
  private FavoriteMapActivity injectFavoriteMapActivity(FavoriteMapActivity instance) {
    FavoriteMapActivityMembersInjector.injectNavigator(instance, presenterProvider.get());
    return instance;
  }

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
      this.module = u7.b_2.b(module);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = u7.b_2.b(appComponent);
      return this;
    }

    /**
     * An unset module defaults to a new FavoriteMapModule; appComponent has no such default, and
     * every nested provider reads from it.
     */
    public FavoriteMapComponent build() {
      if (module == null) {
        this.module = new FavoriteMapModule();
      }
      u7.b_2.a(appComponent, AppComponent.class);
      return new DaggerFavoriteMapComponent(this);
    }
  }

  /**
   * Like the nested providers below, this calls appComponent on every get() and keeps nothing
   * between calls.
   */
  private static class TaxiRx1RetrofitProvider implements c9.a_2<Retrofit> {
    private final AppComponent appComponent;

    TaxiRx1RetrofitProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Retrofit get() {
      return u7.b_2.c(appComponent.taxiApiRx1(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class TaxiRx2RetrofitProvider implements c9.a_2<Retrofit> {
    private final AppComponent appComponent;

    TaxiRx2RetrofitProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Retrofit get() {
      return u7.b_2.c(appComponent.taxiApiRx2(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ErrorConverterProvider implements c9.a_2<Converter<ResponseBody, ApiErrorResponse>> {
    private final AppComponent appComponent;

    ErrorConverterProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Converter<ResponseBody, ApiErrorResponse> get() {
      return u7.b_2.c(appComponent.responseBodyConverter(), "Cannot return null from a non-@Nullable component method");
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

  private static class UiThreadSchedulerProvider implements c9.a_2<Scheduler> {
    private final AppComponent appComponent;

    UiThreadSchedulerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Scheduler get() {
      return u7.b_2.c(appComponent.uiThreadRx2(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class IoThreadSchedulerProvider implements c9.a_2<Scheduler> {
    private final AppComponent appComponent;

    IoThreadSchedulerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Scheduler get() {
      return u7.b_2.c(appComponent.ioThreadRx2(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
