/*
 * Wires the restaurant search screen as a chain of Provider objects. Retrofit and an error
 * converter from AppComponent feed a RestaurantsRetrofitService, which feeds a
 * RestaurantsRepository, which feeds a GetRestaurantsUseCase, which feeds a RestaurantsPresenter
 * that also receives a Session. DoubleCheck caches every link except the three AppComponent
 * adapters. The Builder must receive an AppComponent, and inject sets both the presenter and the
 * session on a SearchRestaurantsActivity.
 */
package restaurants.search.di;

import app.config2.Session;
import app.restaurants.RestaurantsPresenter;
import app.restaurants.SearchRestaurantsActivityMembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

import sd.lemon.app.di.AppComponent;
import sd.lemon.domain.ApiErrorResponse;
import sd.lemon.food.data.restaurant.RestaurantsRetrofitService;
import sd.lemon.food.domain.restaurant.GetRestaurantsUseCase;
import sd.lemon.food.domain.restaurant.RestaurantsRepository;
import sd.lemon.food.restaurants.search.SearchRestaurantsActivity;

public final class SearchRestaurantsComponentImpl implements SearchRestaurantsComponent {
  /**
   * This field is kept because inject reads the session straight from AppComponent rather than
   * through a provider field.
   */
  private final AppComponent appComponent;

  private Provider<Retrofit> retrofitProvider;

  private Provider<RestaurantsRetrofitService> restaurantsRetrofitServiceProvider;

  private Provider<Converter<ResponseBody, ApiErrorResponse>> provideErrorConverterProvider;

  private Provider<RestaurantsRepository> provideRestaurantsRepositoryProvider;

  private Provider<GetRestaurantsUseCase> provideGetRestaurantsUseCaseProvider;

  /**
   * This provider is uncached, but the presenter that consumes it is cached, so the session is in
   * practice read only once for the presenter.
   */
  private Provider<Session> provideSessionProvider;

  private Provider<RestaurantsPresenter> provideRestaurantsPresenterProvider;

  /**
   * The constructor is private, so instances come only from Builder.build, which supplies a
   * non-null module and AppComponent.
   */
  private SearchRestaurantsComponentImpl(SearchRestaurantsModule searchRestaurantsModuleParam,
      AppComponent appComponentParam) {
    this.appComponent = appComponentParam;
    initialize(searchRestaurantsModuleParam, appComponentParam);

  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final SearchRestaurantsModule searchRestaurantsModuleParam,
      final AppComponent appComponentParam) {
    // Each create call captures a field that was assigned on an earlier line, so this order must
    // follow the dependencies; a provider assigned too late would be captured as null.
    this.retrofitProvider = new RetrofitProvider(appComponentParam);
    this.restaurantsRetrofitServiceProvider = DoubleCheck.provider(RestaurantsRetrofitServiceFactory.create(searchRestaurantsModuleParam, retrofitProvider));
    this.provideErrorConverterProvider = new ConverterProvider(appComponentParam);
    this.provideRestaurantsRepositoryProvider = DoubleCheck.provider(RestaurantsRepositoryFactory.create(searchRestaurantsModuleParam, restaurantsRetrofitServiceProvider, provideErrorConverterProvider));
    this.provideGetRestaurantsUseCaseProvider = DoubleCheck.provider(GetRestaurantsUseCaseFactory.create(searchRestaurantsModuleParam, provideRestaurantsRepositoryProvider));
    this.provideSessionProvider = new SessionProvider(appComponentParam);
    // The presenter is cached, so every activity injected by this component shares one
    // RestaurantsPresenter.
    this.provideRestaurantsPresenterProvider = DoubleCheck.provider(SearchRestaurantsPresenterFactory.create(searchRestaurantsModuleParam, provideGetRestaurantsUseCaseProvider, provideSessionProvider));
  }

  private SearchRestaurantsActivity injectSearchRestaurantsActivity(
      SearchRestaurantsActivity searchRestaurantsActivityParam) {
    // The presenter is set first, and the first call builds the whole chain from Retrofit upward.
    SearchRestaurantsActivityMembersInjector.injectPresenter(searchRestaurantsActivityParam, provideRestaurantsPresenterProvider.get());
    // The session is fetched from AppComponent on each inject and checked for null, independently
    // of the session given to the presenter.
    SearchRestaurantsActivityMembersInjector.injectSession(searchRestaurantsActivityParam, Preconditions.checkNotNull(appComponent.session(), "Cannot return null from a non-@Nullable component method"));
    return searchRestaurantsActivityParam;
  }

  @Override
  public SearchRestaurantsActivity inject(
      SearchRestaurantsActivity searchRestaurantsActivityParam) {
    // Returns the same activity it was given, with both fields filled.
    return injectSearchRestaurantsActivity(searchRestaurantsActivityParam);
  }

  /**
   * Collects the two inputs, and each setter throws NullPointerException at once when given null.
   */
  public static final class Builder {
    private SearchRestaurantsModule searchRestaurantsModule;

    private AppComponent appComponent;

    private Builder() {
    }

    public Builder searchRestaurantsModule(SearchRestaurantsModule searchRestaurantsModuleParam) {
      this.searchRestaurantsModule = Preconditions.checkNotNull(searchRestaurantsModuleParam);
      return this;
    }

    public Builder appComponent(AppComponent appComponentParam) {
      this.appComponent = Preconditions.checkNotNull(appComponentParam);
      return this;
    }

    public SearchRestaurantsComponent build() {
      // A missing module is replaced by a default SearchRestaurantsModule, so only the
      // AppComponent is required.
      if (searchRestaurantsModule == null) {
       this.searchRestaurantsModule = new SearchRestaurantsModule();
      }
      // Throws IllegalStateException when appComponent was never set.
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new SearchRestaurantsComponentImpl(searchRestaurantsModule, appComponent);
    }
  }

  /**
   * Adapts foodApiRetrofit, not the places Retrofit, to a Provider, and throws
   * NullPointerException on any null result.
   */
  private static class RetrofitProvider implements Provider<Retrofit> {
    private final AppComponent appComponent;

    RetrofitProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Retrofit get() {
      return Preconditions.checkNotNull(appComponent.foodApiRetrofit(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Adapts responseBodyConverter to a Provider, uncached, with the same null check.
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
   * Adapts AppComponent.session to a Provider, and the presenter factory reads it through this
   * adapter.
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
