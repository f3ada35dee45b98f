/*
 * Builds the restaurants screen's presenter from a graph of providers wired once in the
 * constructor. inject then gives that presenter, the api config and the session to
 * RestaurantsFragment. The food Retrofit and error converter are fetched from appComponent on each
 * get. The Retrofit service, repository, three use cases and presenter are each memoized with
 * DoubleCheck, so one component yields one presenter however often inject runs. The view comes
 * from the module, which build requires along with appComponent.
 */
package di;

import javax.inject.Provider;

import app.config2.ApiConfig;
import app.config2.Session;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import okhttp3.ResponseBody;
import restaurants.di.RestaurantsNavigatorFactory;
import restaurants.di.RestaurantsRepositoryFactory;
import restaurants.di.RestaurantsRetrofitServiceFactory;
import retrofit2.Converter;
import retrofit2.Retrofit;
import sd.lemon.app.di.AppComponent;
import sd.lemon.domain.ApiErrorResponse;
import sd.lemon.food.data.restaurant.RestaurantsRetrofitService;
import sd.lemon.food.domain.groups.GetGroupsUseCase;
import sd.lemon.food.domain.order.GetCurrentFoodOrderUseCase;
import sd.lemon.food.domain.restaurant.GetRestaurantsUseCase;
import sd.lemon.food.domain.restaurant.RestaurantsRepository;
import sd.lemon.food.restaurants.RestaurantsFragment;
import sd.lemon.food.restaurants.RestaurantsFragmentMembersInjector;
import sd.lemon.food.restaurants.RestaurantsPresenter;
import sd.lemon.food.restaurants.RestaurantsView;

/**
 * Wires RestaurantsFragment from RestaurantsModule and the food API Retrofit, error converter,
 * api config and session of AppComponent.
 */
public final class RestaurantsComponent {
  private final Provider<RestaurantsPresenter> restaurantsPresenterProvider;

  private final AppComponent appComponent;

  private RestaurantsComponent(final RestaurantsModule module, final AppComponent appComponent) {
    this.appComponent = appComponent;
    // These lambdas are not memoized: every get asks appComponent again and throws
    // NullPointerException on a null.
    Provider<Retrofit> foodRetrofitProvider = () -> Preconditions.checkNotNull(appComponent.foodApiRetrofit(), "Cannot return null from a non-@Nullable component method");
    Provider<Converter<ResponseBody, ApiErrorResponse>> converterProvider = () -> Preconditions.checkNotNull(appComponent.responseBodyConverter(), "Cannot return null from a non-@Nullable component method");
    Provider<RestaurantsView> viewProvider = RestaurantsNavigatorFactory.create(module);
    // The service and repository are wrapped here directly; the use-case and presenter providers
    // below use single, which does the same DoubleCheck wrapping.
    Provider<RestaurantsRetrofitService> serviceProvider = DoubleCheck.provider(RestaurantsRetrofitServiceFactory.create(module, foodRetrofitProvider));
    Provider<RestaurantsRepository> repositoryProvider = DoubleCheck.provider(RestaurantsRepositoryFactory.create(module, serviceProvider, converterProvider));
    Provider<GetRestaurantsUseCase> getRestaurantsUseCaseProvider = single(() -> module.provideGetRestaurantsUseCase(repositoryProvider.get()));
    // The current-order and groups use cases skip the repository chain and get the food Retrofit
    // and converter directly for the module to build their own services.
    Provider<GetCurrentFoodOrderUseCase> getCurrentOrderUseCaseProvider = single(() -> module.provideGetCurrentFoodOrderUseCase(foodRetrofitProvider.get(), converterProvider.get()));
    Provider<GetGroupsUseCase> getGroupsUseCaseProvider = single(() -> module.provideGetGroupsUseCase(foodRetrofitProvider.get(), converterProvider.get()));
    Provider<Session> sessionProvider = () -> Preconditions.checkNotNull(appComponent.session(), "Cannot return null from a non-@Nullable component method");
    // Nothing is built until the first inject calls get here. Then view, restaurants use case,
    // current order, groups and session are resolved in argument order.
    this.restaurantsPresenterProvider = single(() -> module.provideRestaurantsPresenter(viewProvider.get(), getRestaurantsUseCaseProvider.get(), getCurrentOrderUseCaseProvider.get(), getGroupsUseCaseProvider.get(), sessionProvider.get()));
  }

  /** Each node of the graph is built once, on first use. */
  private static <T> Provider<T> single(Provider<T> provider) {
    return DoubleCheck.provider(provider);
  }

  public static Builder builder() {
    return new Builder();
  }

  public RestaurantsFragment inject(RestaurantsFragment fragment) {
    RestaurantsFragmentMembersInjector.injectRestaurantsPresenter(fragment, restaurantsPresenterProvider.get());
    // Api config and session are fetched from appComponent on every inject, unlike the presenter.
    // A null from either throws before the fragment is returned.
    RestaurantsFragmentMembersInjector.injectApiConfig(fragment, Preconditions.checkNotNull(appComponent.api(), "Cannot return null from a non-@Nullable component method"));
    RestaurantsFragmentMembersInjector.injectSession(fragment, Preconditions.checkNotNull(appComponent.session(), "Cannot return null from a non-@Nullable component method"));
    return fragment;
  }

  public static final class Builder {
    private RestaurantsModule restaurantsModule;

    private AppComponent appComponent;

    private Builder() {
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public Builder restaurantsModule(RestaurantsModule restaurantsModule) {
      this.restaurantsModule = Preconditions.checkNotNull(restaurantsModule);
      return this;
    }

    public RestaurantsComponent build() {
      // RestaurantsModule has no default here because it needs the view. build throws
      // IllegalStateException when either restaurantsModule or appComponent was not set.
      Preconditions.checkBuilderRequirement(restaurantsModule, RestaurantsModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new RestaurantsComponent(restaurantsModule, appComponent);
    }
  }
}
