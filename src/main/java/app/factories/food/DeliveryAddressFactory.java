/*
 * Supplies a DeliveryAddressPresenter by taking one value from each of eight dependency providers
 * and passing them, with the FoodModule, to the module's provideDeliveryAddress method. The
 * constructor only stores the providers, so nothing is resolved until get() runs. Each get()
 * resolves every dependency again and calls the module again. Whether instances are reused depends
 * on how the providers passed in are wrapped. If the module returns null, the code throws a
 * NullPointerException instead of returning it.
 */
package app.factories.food;

import app.di.food.FoodModule;

import android.content.res.AssetManager;

import app.config2.Session;

import cart.CartManager;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import geocoding.ReverseGeocodingUseCase;

import sd.lemon.food.deliveryaddress.DeliveryAddressPresenter;
import sd.lemon.food.domain.order.GetCurrentFoodOrderUseCase;
import sd.lemon.food.domain.restaurant.GetRestaurantsUseCase;
import sd.lemon.food.domain.zones.GetDeliveryZonesUseCase;
import sd.lemon.food.domain.zones.NotifyMeUseCase;

public final class DeliveryAddressFactory implements Provider<DeliveryAddressPresenter> {
      /**
       * Does the actual construction through provideDeliveryAddress and is kept so that every
       * get() can call it again.
       */
      private final FoodModule module;

  private final Provider<GetRestaurantsUseCase> getRestaurantsUseCaseProvider;

  private final Provider<GetDeliveryZonesUseCase> getDeliveryZonesUseCaseProvider;

  private final Provider<GetCurrentFoodOrderUseCase> getCurrentOrderUseCaseProvider;

  private final Provider<NotifyMeUseCase> notifyMeUseCaseProvider;

  private final Provider<ReverseGeocodingUseCase> reverseGeocodingUseCaseProvider;

  private final Provider<CartManager> cartManagerProvider;

  private final Provider<Session> sessionProvider;

  private final Provider<AssetManager> assetManagerProvider;

  /**
   * Stores the providers without calling any of them. A dependency that cannot be resolved yet
   * therefore fails only at the first get(), not when the factory is built.
   */
  public DeliveryAddressFactory(
      FoodModule module,
      Provider<GetRestaurantsUseCase> getRestaurantsUseCaseProvider,
      Provider<GetDeliveryZonesUseCase> getDeliveryZonesUseCaseProvider,
      Provider<GetCurrentFoodOrderUseCase> getCurrentOrderUseCaseProvider,
      Provider<NotifyMeUseCase> notifyMeUseCaseProvider,
      Provider<ReverseGeocodingUseCase> reverseGeocodingUseCaseProvider,
      Provider<CartManager> cartManagerProvider, Provider<Session> sessionProvider,
      Provider<AssetManager> assetManagerProvider) {
    this.module = module;
    this.getRestaurantsUseCaseProvider = getRestaurantsUseCaseProvider;
    this.getDeliveryZonesUseCaseProvider = getDeliveryZonesUseCaseProvider;
    this.getCurrentOrderUseCaseProvider = getCurrentOrderUseCaseProvider;
    this.notifyMeUseCaseProvider = notifyMeUseCaseProvider;
    this.reverseGeocodingUseCaseProvider = reverseGeocodingUseCaseProvider;
    this.cartManagerProvider = cartManagerProvider;
    this.sessionProvider = sessionProvider;
    this.assetManagerProvider = assetManagerProvider;
  }

  /**
   * Resolves the eight providers left to right, in the same order as the module method's
   * parameters. It then delegates to the static helper below, which also does the null check. No
   * result is cached here.
   */
  @Override
  public DeliveryAddressPresenter get() {
    return provideDeliveryAddress(module, getRestaurantsUseCaseProvider.get(), getDeliveryZonesUseCaseProvider.get(), getCurrentOrderUseCaseProvider.get(), notifyMeUseCaseProvider.get(), reverseGeocodingUseCaseProvider.get(), cartManagerProvider.get(), sessionProvider.get(), assetManagerProvider.get());
  }

  /**
   * Static counterpart of the constructor with the same parameters in the same order, for wiring
   * code that builds the factory from providers.
   */
  public static DeliveryAddressFactory create(FoodModule module,
      Provider<GetRestaurantsUseCase> getRestaurantsUseCaseProvider,
      Provider<GetDeliveryZonesUseCase> getDeliveryZonesUseCaseProvider,
      Provider<GetCurrentFoodOrderUseCase> getCurrentOrderUseCaseProvider,
      Provider<NotifyMeUseCase> notifyMeUseCaseProvider,
      Provider<ReverseGeocodingUseCase> reverseGeocodingUseCaseProvider,
      Provider<CartManager> cartManagerProvider, Provider<Session> sessionProvider,
      Provider<AssetManager> assetManagerProvider) {
    return new DeliveryAddressFactory(module, getRestaurantsUseCaseProvider, getDeliveryZonesUseCaseProvider, getCurrentOrderUseCaseProvider, notifyMeUseCaseProvider, reverseGeocodingUseCaseProvider, cartManagerProvider, sessionProvider, assetManagerProvider);
  }

  /**
   * Takes dependencies that are already resolved, so a caller that holds instances rather than
   * providers can still build a presenter through the same null-checked path.
   */
  public static DeliveryAddressPresenter provideDeliveryAddress(FoodModule module,
      GetRestaurantsUseCase getRestaurantsUseCase,
      GetDeliveryZonesUseCase getDeliveryZonesUseCase,
      GetCurrentFoodOrderUseCase getCurrentOrderUseCase, NotifyMeUseCase notifyMeUseCase,
      ReverseGeocodingUseCase reverseGeocodingUseCase, CartManager cartManager, Session session,
      AssetManager assetManager) {
    // Dagger's checkNotNull throws a NullPointerException with the quoted message when the module
    // returns null, so a presenter from this method is never null.
    return Preconditions.checkNotNull(module.provideDeliveryAddress(getRestaurantsUseCase, getDeliveryZonesUseCase, getCurrentOrderUseCase, notifyMeUseCase, reverseGeocodingUseCase, cartManager, session, assetManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
