/*
 * Wires the menu screen's dependencies and injects them into MenuActivity. The Builder requires
 * both a FoodModule and an AppComponent. Construction then links the factories into a graph: the
 * app component supplies Retrofit and the error converter, the module builds the service,
 * repository, use cases and presenter, and DoubleCheck caches every module-provided object for the
 * life of this component. inject pulls the presenter into the activity, which builds the whole
 * chain lazily on the first call, and also pulls the session from the app component.
 */
package app.menu.di;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

import javax.inject.Provider;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import sd.lemon.app.di.AppComponent;
import sd.lemon.domain.ApiErrorResponse;
import sd.lemon.food.data.restaurant.RestaurantsRetrofitService;
import sd.lemon.food.domain.restaurant.GetItemsUseCase;
import sd.lemon.food.domain.restaurant.GetMenuCategoriesUseCase;
import sd.lemon.food.domain.restaurant.GetRestaurantByIdUseCase;
import sd.lemon.food.domain.restaurant.RestaurantsRepository;
import sd.lemon.food.menucategory.MenuActivity;

import menu.MenuActivityMembersInjector;
import menu.RestaurantMenuPresenter;
import menu.RestaurantMenuView;

public final class MenuActivityComponent implements MenuActivityInjector {
  private Provider<RestaurantMenuView> activityContextProvider;

  private Provider<Retrofit> retrofitProvider;

  private Provider<RestaurantsRetrofitService> restaurantsRetrofitServiceProvider;

  private Provider<Converter<ResponseBody, ApiErrorResponse>> converterProvider;

  private Provider<RestaurantsRepository> restaurantsRepositoryProvider;

  private Provider<GetMenuCategoriesUseCase> getMenuCategoriesUseCaseProvider;

  private Provider<GetRestaurantByIdUseCase> getRestaurantByIdUseCaseProvider;

  private Provider<GetItemsUseCase> getItemsUseCaseProvider;

  private Provider<RestaurantMenuPresenter> menuPresenterProvider;

  /**
   * Kept after initialize because injectMenuActivity reads the session from it at injection time
   * rather than through a provider.
   */
  private final AppComponent appComponent;

  private MenuActivityComponent(FoodModule foodModuleParam, AppComponent appComponentParam) {
    this.appComponent = appComponentParam;
    initialize(foodModuleParam, appComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final FoodModule foodModuleParam, final AppComponent appComponentParam) {
    // Order matters here: each provider must be assigned before the line that passes it to a later
    // factory, or that factory would capture null and fail on its first get. The Retrofit and
    // converter providers are left unwrapped, so each get asks the app component again.
    this.activityContextProvider = DoubleCheck.provider(ActivityContextFactory.create(foodModuleParam));
    this.retrofitProvider = new RetrofitProvider(appComponentParam);
    this.restaurantsRetrofitServiceProvider = DoubleCheck.provider(RestaurantsRetrofitServiceFactory.create(foodModuleParam, retrofitProvider));
    this.converterProvider = new ConverterProvider(appComponentParam);
    this.restaurantsRepositoryProvider = DoubleCheck.provider(RestaurantsRepositoryFactory.create(foodModuleParam, restaurantsRetrofitServiceProvider, converterProvider));
    // All three use case factories share the one cached repository provider, so they end up
    // sharing a single RestaurantsApiImpl.
    this.getMenuCategoriesUseCaseProvider = DoubleCheck.provider(GetMenuCategoriesUseCaseFactory.create(foodModuleParam, restaurantsRepositoryProvider));
    this.getRestaurantByIdUseCaseProvider = DoubleCheck.provider(GetRestaurantByIdUseCaseFactory.create(foodModuleParam, restaurantsRepositoryProvider));
    this.getItemsUseCaseProvider = DoubleCheck.provider(GetItemsUseCaseFactory.create(foodModuleParam, restaurantsRepositoryProvider));
    this.menuPresenterProvider = DoubleCheck.provider(MenuPresenterFactory.create(foodModuleParam, activityContextProvider, getMenuCategoriesUseCaseProvider, getRestaurantByIdUseCaseProvider, getItemsUseCaseProvider));
  }

  private MenuActivity injectMenuActivity(MenuActivity instance) {
    // The first get here builds everything from the presenter down to the Retrofit service; later
    // injections through the same component reuse the cached presenter.
    MenuActivityMembersInjector.injectHelper(instance, menuPresenterProvider.get());
    // The session is fetched from the app component on every injection and must not be null.
    MenuActivityMembersInjector.injectSession(instance, Preconditions.checkNotNull(appComponent.session(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  @Override
  public void inject(MenuActivity target) {
    injectMenuActivity(target);
  }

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

  public static final class Builder {
    private FoodModule foodModule;

    private AppComponent appComponent;

    private Builder() {
    }

    public Builder foodModule(FoodModule foodModule) {
      this.foodModule = Preconditions.checkNotNull(foodModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * Throws IllegalStateException if foodModule or appComponent was never set; the two setters
     * already reject null with a NullPointerException.
     */
    public MenuActivityInjector build() {
       Preconditions.checkBuilderRequirement(foodModule, FoodModule.class);
       Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new MenuActivityComponent(foodModule, appComponent);
    }
  }
}
