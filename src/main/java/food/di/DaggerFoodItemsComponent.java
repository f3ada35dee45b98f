/*
 * Wires the restaurant items screen with Dagger. The builder collects a FoodModule and an
 * AppComponent, the constructor turns them into a chain of providers, and inject gives the
 * fragment its presenter plus the API config and session from AppComponent. Objects the module
 * builds (view, service, repository, use case, presenter) are wrapped in DoubleCheck, so each is
 * built at most once per component. Retrofit, the error converter and the session are fetched from
 * AppComponent on every get. Asking for the presenter resolves the chain in dependency order:
 * view, then Retrofit to service, service and converter to repository, repository to use case,
 * then session.
 */
package food.di;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

import app.config2.Session;
import sd.lemon.app.di.AppComponent;
import sd.lemon.domain.ApiErrorResponse;
import sd.lemon.food.data.restaurant.RestaurantsRetrofitService;
import sd.lemon.food.domain.restaurant.GetItemsUseCase;
import sd.lemon.food.domain.restaurant.RestaurantsRepository;
import sd.lemon.food.items.ItemsListFragment;
import sd.lemon.food.items.ItemsListFragmentMembersInjector;
import sd.lemon.food.items.ItemsPresenter;
import sd.lemon.food.items.ItemsView;
import javax.inject.Provider;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

public final class DaggerFoodItemsComponent implements FoodItemsComponent {
  /**
   * Kept after construction because injectFragment reads api() and session() from it directly,
   * outside the provider chain.
   */
  private final AppComponent appComponent;

  private Provider<ItemsView> viewProvider;

  private Provider<Retrofit> retrofitProvider;

  private Provider<RestaurantsRetrofitService> serviceProvider;

  private Provider<Converter<ResponseBody, ApiErrorResponse>> converterProvider;

  private Provider<RestaurantsRepository> repositoryProvider;

  private Provider<GetItemsUseCase> useCaseProvider;

  private Provider<Session> sessionProvider;

  private Provider<ItemsPresenter> presenterProvider;

  /**
   * Private, so instances come only from Builder.build, which has already checked that both
   * arguments are set.
   */
  private DaggerFoodItemsComponent(FoodModule foodModule, AppComponent appComponentParam) {
    this.appComponent = appComponentParam;
    initialize(foodModule, appComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters: each factory captures the provider fields it is handed at creation. A
   * dependency's field must therefore be assigned before the line that passes it; moved later, the
   * dependent factory would hold null and fail on its first get.
   */
  private void initialize(final FoodModule foodModule, final AppComponent appComponentParam) {
    // The view is the module's fragment, and caching it keeps the presenter bound to that one
    // object.
    this.viewProvider = DoubleCheck.provider(ItemsViewFactory.create(foodModule));
    // Not cached itself, but its only consumer is the cached service provider below, so
    // foodApiRetrofit() is reached once through this path.
    this.retrofitProvider =
        new FoodApiRetrofitProvider(
            appComponentParam);
    // Cached, so retrofit.create runs once per component and the repository always receives the
    // same service instance.
    this.serviceProvider =
        DoubleCheck.provider(
            RestaurantsRetrofitServiceFactory.create(foodModule, retrofitProvider));
    this.converterProvider =
        new ResponseBodyConverterProvider(
            appComponentParam);
    this.repositoryProvider =
        DoubleCheck.provider(
            RestaurantsRepositoryFactory.create(foodModule, serviceProvider, converterProvider));
    this.useCaseProvider =
        DoubleCheck.provider(GetItemsUseCaseFactory.create(foodModule, repositoryProvider));
    this.sessionProvider =
        new SessionProvider(
            appComponentParam);
    // Top of the chain: the first get builds the view, use case and everything beneath them, and
    // later gets return that same presenter.
    this.presenterProvider =
        DoubleCheck.provider(
            ItemsPresenterFactory.create(
                foodModule, viewProvider, useCaseProvider, sessionProvider));
  }

  /**
   * Returns the argument after its members are set. The presenter's view comes from the module's
   * fragment, not from this argument, so injecting a different fragment leaves its presenter
   * driving the module's fragment.
   */
  @Override
  public ItemsListFragment inject(ItemsListFragment fragment) {
    injectFragment(fragment);
    return fragment;
  }

  private ItemsListFragment injectFragment(ItemsListFragment instance) {
    // The first call here triggers the whole cached chain; a second inject on the same component
    // reuses the presenter already built.
    ItemsListFragmentMembersInjector.setPresenter(instance, presenterProvider.get());
    // API config and session are read from AppComponent at each injection without caching; a null
    // from either throws NullPointerException with the given message.
    ItemsListFragmentMembersInjector.setApiConfig(
        instance, Preconditions.checkNotNull(appComponent.api(), "Cannot return null from a non-@Nullable component method"));
    ItemsListFragmentMembersInjector.setSession(
        instance,
        Preconditions.checkNotNull(appComponent.session(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  public static final class Builder {
    private FoodModule foodModule;

    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * Both inputs are required; if one is missing, checkBuilderRequirement throws
     * IllegalStateException before any provider is built.
     */
    public FoodItemsComponent build() {
      Preconditions.checkBuilderRequirement(foodModule, FoodModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerFoodItemsComponent(foodModule, appComponent);
    }

    /**
     * A null module fails here with NullPointerException rather than later at build time.
     */
    public Builder setModule(FoodModule module) {
      this.foodModule = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder setAppComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * Adapts AppComponent.foodApiRetrofit to a Provider so the service factory can accept it; each
   * get delegates again.
   */
  private static class FoodApiRetrofitProvider implements Provider<Retrofit> {
    private final AppComponent appComponent;

    FoodApiRetrofitProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Retrofit get() {
      return Preconditions.checkNotNull(appComponent.foodApiRetrofit(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Same adapter pattern for the error-body converter that the repository uses.
   */
  private static class ResponseBodyConverterProvider implements Provider<Converter<ResponseBody, ApiErrorResponse>> {
    private final AppComponent appComponent;

    ResponseBodyConverterProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Converter<ResponseBody, ApiErrorResponse> get() {
      return Preconditions.checkNotNull(appComponent.responseBodyConverter(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Same adapter for the session. The presenter gets it through this adapter, while injectFragment
   * calls appComponent.session() directly.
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
