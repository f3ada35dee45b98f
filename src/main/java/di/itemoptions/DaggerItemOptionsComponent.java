/*
 * Builds and holds the object graph for the item options screen. From a module bound to one
 * activity and the app-wide component, it wires a chain of providers that yields one presenter,
 * and it injects that presenter, plus the session, into the activity. Network pieces flow from the
 * app component's Retrofit and error converter through per-screen service, repository and use-case
 * providers into the presenter factory. The local providers are wrapped in DoubleCheck, so each is
 * built once per component and then reused. The four app-level providers are not cached here and
 * ask the app component on every get(). Construct the component only through builder(), then call
 * inject.
 */
package di.itemoptions;

import app.config2.Session;
import sd.lemon.app.di.AppComponent;
import sd.lemon.domain.ApiErrorResponse;
import sd.lemon.food.data.offers.OffersRetrofitService;
import sd.lemon.food.data.restaurant.RestaurantsRetrofitService;
import sd.lemon.food.domain.offers.GetOfferByIdUseCase;
import sd.lemon.food.domain.offers.OffersRepository;
import sd.lemon.food.domain.restaurant.GetItemByIdUseCase;
import sd.lemon.food.domain.restaurant.RestaurantsRepository;
import sd.lemon.food.itemoptions.ItemOptionsActivity;
import sd.lemon.food.itemoptions.ItemOptionsActivity_MembersInjector;
import sd.lemon.food.itemoptions.ItemOptionsPresenter;
import sd.lemon.food.itemoptions.ItemOptionsView;
import javax.inject.Provider;
import cart.CartManager;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

@SuppressWarnings("unchecked")
public final class DaggerItemOptionsComponent implements ItemOptionsComponent {
  private Provider<CartManager> cartManagerProvider;

  private Provider<Session> sessionProvider;

  private Provider<Retrofit> retrofitProvider;

  private Provider<RestaurantsRetrofitService> restaurantsRetrofitServiceProvider;

  private Provider<Converter<ResponseBody, ApiErrorResponse>> responseBodyConverterProvider;

  private Provider<RestaurantsRepository> restaurantsRepositoryProvider;

  private Provider<GetItemByIdUseCase> getItemByIdUseCaseProvider;

  private Provider<ItemOptionsView> activityProvider;

  private Provider<OffersRetrofitService> offersRetrofitServiceProvider;

  private Provider<OffersRepository> offersRepositoryProvider;

  private Provider<GetOfferByIdUseCase> getOfferByIdUseCaseProvider;

  private Provider<ItemOptionsPresenter> itemOptionsProvider;

  /**
   * Kept as a field alongside the providers because injection reads session() from it directly
   * rather than through sessionProvider.
   */
  private final AppComponent appComponent;

  private DaggerItemOptionsComponent(ItemOptionsModule itemOptionsModuleParam,
      AppComponent appComponentParam) {
    this.appComponent = appComponentParam;
    // Runs inside the constructor, so every provider field is set before build() returns and
    // before inject can be called.
    initialize(itemOptionsModuleParam, appComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final ItemOptionsModule itemOptionsModuleParam,
      final AppComponent appComponentParam) {
    // Assignment order matters: each factory stores the provider references it is handed, so any
    // provider passed in must already be assigned. Moving the retrofitProvider line below the
    // service factories, for example, would hand them null, and the first get() would fail.
    this.activityProvider =
        DoubleCheck.provider(ItemOptionsViewFactory.create(itemOptionsModuleParam));
    // The app-level adapters are not wrapped in DoubleCheck, so any caching they have comes from
    // the app component itself.
    this.cartManagerProvider = new CartManagerProvider(appComponentParam);
    this.retrofitProvider = new FoodApiRetrofitProvider(appComponentParam);
    // DoubleCheck memoises the first result, so the restaurants and offers services each call
    // Retrofit.create only once per component.
    this.restaurantsRetrofitServiceProvider =
        DoubleCheck.provider(
            RestaurantsRetrofitServiceFactory.create(itemOptionsModuleParam, retrofitProvider));
    // This one converter provider feeds both the restaurants and the offers repository below.
    this.responseBodyConverterProvider = new ResponseBodyConverterProvider(appComponentParam);
    this.restaurantsRepositoryProvider =
        DoubleCheck.provider(
            RestaurantsRepositoryFactory.create(
                itemOptionsModuleParam,
                restaurantsRetrofitServiceProvider,
                responseBodyConverterProvider));
    this.getItemByIdUseCaseProvider =
        DoubleCheck.provider(
            GetItemByIdUseCaseFactory.create(itemOptionsModuleParam, restaurantsRepositoryProvider));
    this.sessionProvider = new SessionProvider(appComponentParam);
    this.offersRetrofitServiceProvider =
        DoubleCheck.provider(
            OffersRetrofitServiceFactory.create(itemOptionsModuleParam, retrofitProvider));
    this.offersRepositoryProvider =
        DoubleCheck.provider(
            OffersRepositoryFactory.create(
                itemOptionsModuleParam, offersRetrofitServiceProvider, responseBodyConverterProvider));
    this.getOfferByIdUseCaseProvider =
        DoubleCheck.provider(
            GetOfferByIdUseCaseFactory.create(itemOptionsModuleParam, offersRepositoryProvider));
    // Top of the graph: the first get() pulls the view, cart manager, both use cases and session,
    // building the repository and service chains beneath them; later calls return that same
    // presenter.
    this.itemOptionsProvider =
        DoubleCheck.provider(
            ItemOptionsFactory.create(
                itemOptionsModuleParam,
                activityProvider,
                cartManagerProvider,
                getItemByIdUseCaseProvider,
                sessionProvider,
                getOfferByIdUseCaseProvider));
  }

  @Override
  public ItemOptionsActivity inject(ItemOptionsActivity activity) {
    // Returns the same activity it was given, now with its fields filled.
    injectItemOptionsActivity(activity);
    return activity;
  }

  private ItemOptionsActivity injectItemOptionsActivity(ItemOptionsActivity instance) {
    // itemOptionsProvider is memoised, so every activity injected through this component receives
    // the one presenter built around the module's activity.
    ItemOptionsActivity_MembersInjector.injectPresenter(instance, itemOptionsProvider.get());
    // The session comes straight from appComponent.session() rather than sessionProvider and is
    // passed to injectThemeManager; a null session throws NullPointerException with the given
    // message.
    ItemOptionsActivity_MembersInjector.injectThemeManager(instance, Preconditions.checkNotNull(appComponent.session(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Both inputs are required and neither has a default.
   */
  public static final class Builder {
    private ItemOptionsModule itemOptionsModule;

    private AppComponent appComponent;

    private Builder() {
    }

    public Builder itemOptionsModule(ItemOptionsModule itemOptionsModule) {
      // Rejects null at once with NullPointerException instead of waiting until build().
      this.itemOptionsModule = Preconditions.checkNotNull(itemOptionsModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public ItemOptionsComponent build() {
      // Throws IllegalStateException if either setter was never called, so a half-configured
      // component cannot be constructed.
      Preconditions.checkBuilderRequirement(itemOptionsModule, ItemOptionsModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerItemOptionsComponent(itemOptionsModule, appComponent);
    }
  }

  /**
   * Adapts appComponent.cartManager() to the Provider interface so the factories can take it like
   * any other dependency.
   */
  private static class CartManagerProvider implements Provider<CartManager> {
    private final AppComponent appComponent;

    CartManagerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public CartManager get() {
      // Each get() calls the app component afresh; a null result throws NullPointerException.
      return Preconditions.checkNotNull(appComponent.cartManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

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

  private static class FoodApiRetrofitProvider implements Provider<Retrofit> {
    private final AppComponent appComponent;

    FoodApiRetrofitProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Retrofit get() {
      // This one Retrofit provider is shared by both the restaurants and the offers service
      // factories.
      return Preconditions.checkNotNull(appComponent.foodApiRetrofit(), "Cannot return null from a non-@Nullable component method");
    }
  }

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
}
