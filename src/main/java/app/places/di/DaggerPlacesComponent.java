/*
 * Wires the favourite places screen. Retrofit, the error-body converter and the Session come from
 * an AppComponent; from them a places service, a PlaceRepository2, a ReviewListUseCase and finally
 * a FavoritePlacesPresenter are built and injected into a FavoritePlacesFragment. Builder demands
 * an AppComponent and supplies a default PlacesModule. The service, repository, use case and
 * presenter providers are memoized with DoubleCheck, so each object is made once per component;
 * the three AppComponent adapters are not memoized.
 */
package app.places.di;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

import sd.lemon.app.di.AppComponent;
import sd.lemon.domain.ApiErrorResponse;
import sd.lemon.places.data.PlacesRetrofitService;
import app.place.remote.PlaceRepository2;
import app.place.remote.ReviewListUseCase;
import app.config2.Session;

import favoriteplaces.FavoritePlacesFragment;
import favoriteplaces.FavoritePlacesFragmentMembersInjector;
import favoriteplaces.FavoritePlacesPresenter;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

public final class DaggerPlacesComponent implements PlacesFragmentInjector {
  private Provider<Retrofit> retrofitProvider;

  private Provider<PlacesRetrofitService> placesServiceProvider;

  private Provider<Converter<ResponseBody, ApiErrorResponse>> converterProvider;

  private Provider<PlaceRepository2> repositoryProvider;

  private Provider<ReviewListUseCase> useCaseProvider;

  private Provider<Session> sessionProvider;

  private Provider<FavoritePlacesPresenter> presenterProvider;

  private DaggerPlacesComponent(PlacesModule placesModuleParam, AppComponent appComponentParam) {

    initialize(placesModuleParam, appComponentParam);

  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each create call captures the field as it stands, so providers must be assigned before they
   * are passed on. Reordering these lines would hand a factory a null provider and break its first
   * get().
   */
  private void initialize(final PlacesModule placesModuleParam, final AppComponent appComponentParam) {
    this.retrofitProvider = new PlacesRetrofitProvider(appComponentParam);

    this.placesServiceProvider = DoubleCheck.provider(RetrofitServiceFactory.create(placesModuleParam, retrofitProvider));

    this.converterProvider = new ConverterProvider(appComponentParam);

    // The memoized service and the unmemoized converter adapter feed the repository. Because the
    // repository is memoized, the converter is fetched from AppComponent only when the repository
    // is first built.
    this.repositoryProvider = DoubleCheck.provider(RepositoryFactory.create(placesModuleParam, placesServiceProvider, converterProvider));

    this.useCaseProvider = DoubleCheck.provider(UseCaseFactory.create(placesModuleParam, repositoryProvider));

    // Only the presenter provider reads the session, so it just has to be assigned before the next
    // line.
    this.sessionProvider = new SessionProvider(appComponentParam);

    // One presenter per component: every fragment injected through the same component receives the
    // same instance.
    this.presenterProvider = DoubleCheck.provider(PresenterFactory.create(placesModuleParam, useCaseProvider, sessionProvider));

  }

  private FavoritePlacesFragment injectActivity(
      FavoritePlacesFragment instance) {
    // The first injection triggers the whole build chain, from Retrofit to the presenter.
    FavoritePlacesFragmentMembersInjector.injectPresenter(instance, presenterProvider.get());
    return instance;
  }

  @Override
  public FavoritePlacesFragment injectFragment(FavoritePlacesFragment fragment) {
    // Returns the same fragment it was given, after its presenter has been set.
    return injectActivity(fragment);
  }

  public static final class Builder {
    private PlacesModule placesModule;

    private AppComponent appComponent;

    private Builder() {
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * A missing PlacesModule is replaced by a new default one, while a missing AppComponent makes
     * checkBuilderRequirement throw IllegalStateException.
     */
    public PlacesFragmentInjector build() {
      if (placesModule == null) {
        this.placesModule = new PlacesModule();
      }
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerPlacesComponent(placesModule, appComponent);
    }

    /**
     * Passing null fails at once with NullPointerException instead of falling back to the default
     * module.
     */
    public Builder placesModule(PlacesModule placesModule) {
      this.placesModule = Preconditions.checkNotNull(placesModule);
      return this;
    }
  }

  /**
   * Calls AppComponent.placesApiRetrofit() on each get() and rejects a null result; only the
   * memoized service provider reads it.
   */
  private static class PlacesRetrofitProvider implements Provider<Retrofit> {
    private final AppComponent appComponent;

    PlacesRetrofitProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Retrofit get() {
      return Preconditions.checkNotNull(appComponent.placesApiRetrofit(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Adapts AppComponent.responseBodyConverter() without memoizing; a null result throws
   * NullPointerException.
   */
  private static class ConverterProvider implements Provider<Converter<ResponseBody, ApiErrorResponse>> {
    private final AppComponent appComponent;

    ConverterProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Converter<ResponseBody, ApiErrorResponse> get() {
      return Preconditions.checkNotNull(appComponent.responseBodyConverter(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Adapts AppComponent.session(). AppComponent is asked on every get(), though only the memoized
   * presenter provider calls it.
   */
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
}
