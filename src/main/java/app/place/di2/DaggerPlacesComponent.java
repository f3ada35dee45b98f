/*
 * Builds the place-details object graph and hands a presenter to a PlaceDetailsFragment. The
 * Builder collects a PlaceModule and an AppComponent, and the private constructor wires provider
 * chains in initialize without creating any object yet. When inject runs, the presenter provider
 * pulls ten dependencies. Eight of them come from one cached PlaceRepository2, which itself rests
 * on a cached PlacesRetrofitService built from the AppComponent's Retrofit. Four nested providers
 * forward AppComponent methods and reject null results, and build must have an AppComponent before
 * any of this can run.
 */
package app.place.di2;

import injectors.ModelFieldInjector;
import injectors.PlaceDetailPresenter;
import injectors.PlaceDetailsFragment;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

import app.place.remote.DeleteCommentSource;
import app.place.remote.HideCommentSource;
import app.place.remote.PlaceCommentsUseCase;
import app.place.remote.PlaceHideSource;
import app.place.remote.PlaceLocationUseCase;
import app.place.remote.PlaceRemovalSource;
import app.place.remote.PlaceRepository2;
import app.place.remote.RemoveCommentSource;
import app.place.remote.ReportCommentUseCase;

import sd.lemon.app.di.AppComponent;
import sd.lemon.domain.ApiErrorResponse;
import sd.lemon.places.data.PlacesRetrofitService;

import app.config2.Session;

import cart.CartManager;

import javax.inject.Provider;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

public final class DaggerPlacesComponent implements PlaceComponent {
  /**
   * Not cached itself, but its only reader is the cached service provider, so placesApiRetrofit is
   * asked for once the service has been built successfully.
   */
  private Provider<Retrofit> placesRetrofitProvider;

  private Provider<PlacesRetrofitService> placesRetrofitServiceProvider;

  private Provider<Converter<ResponseBody, ApiErrorResponse>> responseBodyConverterProvider;

  /**
   * Wrapped in DoubleCheck, so all eight use-case providers below receive one shared repository
   * per component instance.
   */
  private Provider<PlaceRepository2> placesRepositoryProvider;

  private Provider<PlaceLocationUseCase> provideDataProvider;

  private Provider<PlaceCommentsUseCase> provideProvider;

  private Provider<PlaceRemovalSource> addPlaceToFavoritesUseCaseProvider;

  private Provider<PlaceHideSource> removePlaceFromFavoritesUseCaseProvider;

  private Provider<HideCommentSource> likeCommentUseCaseProvider;

  private Provider<DeleteCommentSource> unlikeCommentUseCaseProvider;

  private Provider<RemoveCommentSource> deletePlaceCommentUseCaseProvider;

  private Provider<ReportCommentUseCase> reportCommentUseCaseProvider;

  /**
   * The cart manager and session providers are not cached here; every get asks the AppComponent
   * again.
   */
  private Provider<CartManager> cartManagerProvider;

  private Provider<Session> sessionProvider;

  /**
   * Cached, so every fragment injected through the same component receives the same presenter
   * object.
   */
  private Provider<PlaceDetailPresenter> placeDetailsViewModelProvider;

  /**
   * Private, so instances come only from Builder.build, which has already supplied a default
   * module and checked the AppComponent.
   */
  private DaggerPlacesComponent(PlaceModule placeModuleParam, AppComponent appComponentParam) {

    initialize(placeModuleParam, appComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Keep the assignments in dependency order: each create call captures the current value of a
   * provider field, so reading a field before its line runs would store null and fail with
   * NullPointerException on the first get.
   */
  private void initialize(final PlaceModule placeModuleParam, final AppComponent appComponentParam) {

    this.placesRetrofitProvider = new PlacesRetrofitProvider(appComponentParam);
    // DoubleCheck.provider runs the wrapped factory at most once per component and returns that
    // instance afterwards, using locking so that concurrent first calls still get one instance.
    this.placesRetrofitServiceProvider =
        DoubleCheck.provider(
            ProvidePlacesRetrofitServiceFactory.create(
                placeModuleParam, placesRetrofitProvider));
    this.responseBodyConverterProvider = new ResponseBodyConverterProvider(appComponentParam);
    // The converter provider is uncached, so the AppComponent's responseBodyConverter is read when
    // the cached repository is first built.
    this.placesRepositoryProvider =
        DoubleCheck.provider(
            ProvidePlacesRepositoryFactory.create(
                placeModuleParam, placesRetrofitServiceProvider, responseBodyConverterProvider));
    this.provideDataProvider =
        DoubleCheck.provider(ProvideGetPlaceDetailsUseCaseFactory.create(placeModuleParam, placesRepositoryProvider));
    this.provideProvider =
        DoubleCheck.provider(ProvideGetPlaceCommentsUseCaseFactory.create(placeModuleParam, placesRepositoryProvider));
    this.addPlaceToFavoritesUseCaseProvider =
        DoubleCheck.provider(ProvideAddPlaceToFavoritesUseCaseFactory.create(placeModuleParam, placesRepositoryProvider));
    this.removePlaceFromFavoritesUseCaseProvider =
        DoubleCheck.provider(ProvideRemovePlaceFromFavoritesUseCaseFactory.create(placeModuleParam, placesRepositoryProvider));
    this.likeCommentUseCaseProvider =
        DoubleCheck.provider(ProvideLikeCommentUseCaseFactory.create(placeModuleParam, placesRepositoryProvider));
    this.unlikeCommentUseCaseProvider =
        DoubleCheck.provider(ProvideUnlikeCommentUseCaseFactory.create(placeModuleParam, placesRepositoryProvider));
    this.deletePlaceCommentUseCaseProvider =
        DoubleCheck.provider(ProvideDeletePlaceCommentUseCaseFactory.create(placeModuleParam, placesRepositoryProvider));
    this.reportCommentUseCaseProvider =
        DoubleCheck.provider(ProvideReportCommentUseCaseFactory.create(placeModuleParam, placesRepositoryProvider));
    this.cartManagerProvider = new CartManagerProvider(appComponentParam);
    this.sessionProvider = new SessionProvider(appComponentParam);
    // The first get on this provider builds the whole chain: use cases, repository, service and
    // Retrofit, followed by the cart manager and session.
    this.placeDetailsViewModelProvider =
        DoubleCheck.provider(
            ProvidePlaceDetailsViewModelFactory.create(
                placeModuleParam,
                provideDataProvider,
                provideProvider,
                addPlaceToFavoritesUseCaseProvider,
                removePlaceFromFavoritesUseCaseProvider,
                likeCommentUseCaseProvider,
                unlikeCommentUseCaseProvider,
                deletePlaceCommentUseCaseProvider,
                reportCommentUseCaseProvider,
                cartManagerProvider,
                sessionProvider));
  }

  /**
   * Returns the fragment it was given after its model has been set; the first call anywhere on
   * this component triggers construction of the presenter graph.
   */
  @Override
  public PlaceDetailsFragment inject(PlaceDetailsFragment fragment) {
    injectPlaceDetailsFragment(fragment);
    return fragment;
  }

  /**
   * ModelFieldInjector writes the cached presenter into the fragment, so a second fragment
   * injected here receives the same presenter.
   */
  private PlaceDetailsFragment injectPlaceDetailsFragment(PlaceDetailsFragment instance) {
    ModelFieldInjector.injectModel(instance, placeDetailsViewModelProvider.get());
    return instance;
  }

  /**
   * Only appComponent is mandatory; placeModule falls back to a fresh PlaceModule.
   */
  public static final class Builder {
    private PlaceModule placeModule;

    private AppComponent appComponent;

    private Builder() {
    }

    public PlaceComponent build() {
      // A missing PlaceModule is replaced by a new instance, while a missing AppComponent makes
      // checkBuilderRequirement throw IllegalStateException, so build fails rather than yielding a
      // component whose providers would fail later.
      if (placeModule == null) { this.placeModule = new PlaceModule();}Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerPlacesComponent(placeModule, appComponent);
    }

    public Builder placeModule(PlaceModule placeModule) {
      // Null is rejected with NullPointerException instead of meaning "use the default"; to get
      // the default module, leave this call out.
      this.placeModule = Preconditions.checkNotNull(placeModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * Forwards placesApiRetrofit on each get; a null from the AppComponent becomes a
   * NullPointerException with the message below.
   */
  private static class PlacesRetrofitProvider implements Provider<Retrofit> {
    private final AppComponent appComponentParam;

    PlacesRetrofitProvider(AppComponent appComponentParam) {
      this.appComponentParam = appComponentParam;
    }

    @Override
    public Retrofit get() {

      return Preconditions.checkNotNull(
          appComponentParam.placesApiRetrofit(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Supplies the converter from ResponseBody to ApiErrorResponse that the repository factory
   * receives, under the same null rule.
   */
  private static class ResponseBodyConverterProvider implements Provider<Converter<ResponseBody, ApiErrorResponse>> {
    private final AppComponent appComponentParam;

    ResponseBodyConverterProvider(AppComponent appComponentParam) {
      this.appComponentParam = appComponentParam;
    }

    @Override
    public Converter<ResponseBody, ApiErrorResponse> get() {

      return Preconditions.checkNotNull(
          appComponentParam.responseBodyConverter(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Forwards cartManager on each call with no caching, so the presenter gets whatever the
   * AppComponent returns when the presenter is first built.
   */
  private static class CartManagerProvider implements Provider<CartManager> {
    private final AppComponent appComponentParam;

    CartManagerProvider(AppComponent appComponentParam) {
      this.appComponentParam = appComponentParam;
    }

    @Override
    public CartManager get() {

      return Preconditions.checkNotNull(
          appComponentParam.cartManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Forwards session on each call, under the same non-null rule as the other forwarding providers.
   */
  private static class SessionProvider implements Provider<Session> {
    private final AppComponent appComponentParam;

    SessionProvider(AppComponent appComponentParam) {
      this.appComponentParam = appComponentParam;
    }

    @Override
    public Session get() {

      return Preconditions.checkNotNull(
          appComponentParam.session(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
