/*
 * Supplies a RestaurantsView from RestaurantsModule.provideRestaurantsNavigator, which takes no
 * inputs, so the factory holds only the module. Nothing is cached here: each get calls the module
 * again.
 */
package restaurants.di;

import di.RestaurantsModule;

import sd.lemon.food.restaurants.RestaurantsView;

import javax.inject.Provider;
import dagger.internal.Preconditions;

/**
 * @see RestaurantsModule#provideRestaurantsNavigator()
 */
public final class RestaurantsNavigatorFactory implements Provider<RestaurantsView> {
  private final RestaurantsModule module;

  public RestaurantsNavigatorFactory(RestaurantsModule module) {
    this.module = module;
  }

  @Override
  public RestaurantsView get() {
    // A null result throws NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideRestaurantsNavigator(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RestaurantsNavigatorFactory create(RestaurantsModule module) {
    return new RestaurantsNavigatorFactory(module);
  }

  /** Proxies {@link RestaurantsModule#provideRestaurantsNavigator()}. */
  public static RestaurantsView provideRestaurantsNavigator(RestaurantsModule instance) {
    // Static form for callers that hold the module but no factory.
    return Preconditions.checkNotNull(
        instance.provideRestaurantsNavigator(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
