/*
 * Builds the delivery address fragment's presenter from four chains that each run Retrofit
 * service, then repository, then use case: restaurants, zones (delivery zones and notify-me both
 * read one zone repository), current food orders, and reverse geocoding. The first three chains
 * share the food API Retrofit, the map chain uses the taxi Rx2 Retrofit, and all four share the
 * AppComponent's error converter. Every chain link is wrapped in DoubleCheck, so each object is
 * made once per component and only when inject first asks for the presenter. Cart, session and
 * assets are read from the AppComponent on each get and are not cached here.
 */
package injection;

import android.content.res.AssetManager;

import javax.inject.Provider;

import app.config2.Session;
import app.di.food.DeliveryZonesUseCaseFactory;
import app.di.food.FoodModule;
import app.di.food.MapRepositoryFactory;
import app.di.food.MapRetrofitServiceFactory;
import app.factories.food.DeliveryAddressFactory;
import app.factories.food.OrdersRepositoryFactory;
import app.factories.food.OrdersRetrofitServiceFactory;
import app.factories.food.RestaurantsRepositoryFactory;
import app.factories.food.RestaurantsRetrofitServiceFactory;
import app.factories.food.ReverseGeocodingUseCaseFactory;
import app.factories.food.ZoneRepositoryFactory;
import app.factories.food.ZoneRetrofitServiceFactory;
import cart.CartManager;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import geocoding.MapRepository;
import geocoding.ReverseGeocodingUseCase;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import sd.lemon.app.di.AppComponent;
import sd.lemon.data.map.MapRetrofitService;
import sd.lemon.domain.ApiErrorResponse;
import sd.lemon.food.data.order.OrdersRetrofitService;
import sd.lemon.food.data.restaurant.RestaurantsRetrofitService;
import sd.lemon.food.data.zone.ZoneRetrofitService;
import sd.lemon.food.deliveryaddress.DeliveryAddressFragment;
import sd.lemon.food.deliveryaddress.DeliveryAddressFragment_MembersInjector;
import sd.lemon.food.deliveryaddress.DeliveryAddressPresenter;
import sd.lemon.food.domain.order.GetCurrentFoodOrderUseCase;
import sd.lemon.food.domain.order.GetCurrentFoodOrderUseCase_Factory;
import sd.lemon.food.domain.order.OrdersRepository;
import sd.lemon.food.domain.restaurant.GetRestaurantsUseCase;
import sd.lemon.food.domain.restaurant.GetRestaurantsUseCase_Factory;
import sd.lemon.food.domain.restaurant.RestaurantsRepository;
import sd.lemon.food.domain.zones.GetDeliveryZonesUseCase;
import sd.lemon.food.domain.zones.NotifyMeUseCase;
import sd.lemon.food.domain.zones.NotifyMeUseCase_Factory;
import sd.lemon.food.domain.zones.ZoneRepository;

/**
 * Wires the delivery address screen: restaurants, zones, current orders and notify-me on the food
 * API, reverse geocoding on the taxi (Rx2) API, and cart, session and assets from AppComponent.
 */
public final class FoodComponent {
  private Provider<DeliveryAddressPresenter> deliveryAddressPresenterProvider;

  private final AppComponent appComponent;

  private FoodComponent(FoodModule foodModule, AppComponent appComponent) {
    // The field is kept for inject, which reads the session from the AppComponent again after
    // initialize has finished.
    this.appComponent = appComponent;
    initialize(foodModule, appComponent);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final FoodModule foodModule, final AppComponent appComponent) {
    // These AppComponent-backed providers are plain lambdas, not cached: every get() calls the
    // AppComponent again and throws a NullPointerException with this message if it returns null.
    Provider<Retrofit> foodRetrofitProvider = () -> Preconditions.checkNotNull(appComponent.foodApiRetrofit(), "Cannot return null from a non-@Nullable component method");
    Provider<Retrofit> mapRetrofitProvider = () -> Preconditions.checkNotNull(appComponent.taxiApiRx2(), "Cannot return null from a non-@Nullable component method");
    Provider<Converter<ResponseBody, ApiErrorResponse>> converterProvider = () -> Preconditions.checkNotNull(appComponent.responseBodyConverter(), "Cannot return null from a non-@Nullable component method");

    // Each local provider has to be declared before the factory that takes it, so within each
    // chain the order runs service, then repository, then use case.
    Provider<RestaurantsRetrofitService> restaurantsServiceProvider = DoubleCheck.provider(RestaurantsRetrofitServiceFactory.create(foodModule, foodRetrofitProvider));
    Provider<RestaurantsRepository> restaurantsRepositoryProvider = DoubleCheck.provider(RestaurantsRepositoryFactory.create(foodModule, restaurantsServiceProvider, converterProvider));
    Provider<GetRestaurantsUseCase> getRestaurantsUseCaseProvider = DoubleCheck.provider(GetRestaurantsUseCase_Factory.create(restaurantsRepositoryProvider));

    // The delivery-zones and notify-me use cases both take zoneRepositoryProvider, and since it is
    // cached they receive the same repository object.
    Provider<ZoneRetrofitService> zoneServiceProvider = DoubleCheck.provider(ZoneRetrofitServiceFactory.create(foodModule, foodRetrofitProvider));
    Provider<ZoneRepository> zoneRepositoryProvider = DoubleCheck.provider(ZoneRepositoryFactory.create(foodModule, zoneServiceProvider, converterProvider));
    Provider<GetDeliveryZonesUseCase> getDeliveryZonesUseCaseProvider = DoubleCheck.provider(DeliveryZonesUseCaseFactory.create(foodModule, zoneRepositoryProvider));
    Provider<NotifyMeUseCase> notifyMeUseCaseProvider = DoubleCheck.provider(NotifyMeUseCase_Factory.create(zoneRepositoryProvider));

    Provider<OrdersRetrofitService> ordersServiceProvider = DoubleCheck.provider(OrdersRetrofitServiceFactory.create(foodModule, foodRetrofitProvider));
    Provider<OrdersRepository> ordersRepositoryProvider = DoubleCheck.provider(OrdersRepositoryFactory.create(foodModule, ordersServiceProvider, converterProvider));
    Provider<GetCurrentFoodOrderUseCase> getCurrentOrderUseCaseProvider = DoubleCheck.provider(GetCurrentFoodOrderUseCase_Factory.create(ordersRepositoryProvider));

    // Reverse geocoding is built on mapRetrofitProvider, so it reaches the taxi Rx2 API rather
    // than the food API, while still sharing the food chains' error converter.
    Provider<MapRetrofitService> mapServiceProvider = DoubleCheck.provider(MapRetrofitServiceFactory.create(foodModule, mapRetrofitProvider));
    Provider<MapRepository> mapRepositoryProvider = DoubleCheck.provider(MapRepositoryFactory.create(foodModule, mapServiceProvider, converterProvider));
    Provider<ReverseGeocodingUseCase> reverseGeocodingUseCaseProvider = DoubleCheck.provider(ReverseGeocodingUseCaseFactory.create(foodModule, mapRepositoryProvider));

    Provider<CartManager> cartManagerProvider = () -> Preconditions.checkNotNull(appComponent.cartManager(), "Cannot return null from a non-@Nullable component method");
    Provider<Session> sessionProvider = () -> Preconditions.checkNotNull(appComponent.session(), "Cannot return null from a non-@Nullable component method");
    Provider<AssetManager> assetManagerProvider = () -> Preconditions.checkNotNull(appComponent.assetManager(), "Cannot return null from a non-@Nullable component method");

    // Only this provider is kept as a field; the providers above stay reachable solely through it,
    // and its DoubleCheck gives one presenter per component.
    this.deliveryAddressPresenterProvider = DoubleCheck.provider(DeliveryAddressFactory.create(foodModule, getRestaurantsUseCaseProvider, getDeliveryZonesUseCaseProvider, getCurrentOrderUseCaseProvider, notifyMeUseCaseProvider, reverseGeocodingUseCaseProvider, cartManagerProvider, sessionProvider, assetManagerProvider));
  }

  /**
   * Fetching the presenter first builds the whole graph on the first call; the session for the
   * config provider is then read again from the AppComponent rather than through sessionProvider,
   * and the fragment is returned so the call can be chained.
   */
  public DeliveryAddressFragment inject(DeliveryAddressFragment fragment) {
    DeliveryAddressFragment_MembersInjector.injectPresenter(fragment, deliveryAddressPresenterProvider.get());
    DeliveryAddressFragment_MembersInjector.injectConfigProvider(fragment, Preconditions.checkNotNull(appComponent.session(), "Cannot return null from a non-@Nullable component method"));
    return fragment;
  }

  public static final class Builder {
    private FoodModule foodModule;

    private AppComponent appComponent;

    private Builder() {
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public Builder foodModule(FoodModule foodModule) {
      this.foodModule = Preconditions.checkNotNull(foodModule);
      return this;
    }

    public FoodComponent build() {
      // A missing FoodModule is replaced by a default one, but a missing AppComponent makes
      // checkBuilderRequirement throw an IllegalStateException.
      if (foodModule == null) {
        this.foodModule = new FoodModule();
      }
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new FoodComponent(foodModule, appComponent);
    }
  }
}
