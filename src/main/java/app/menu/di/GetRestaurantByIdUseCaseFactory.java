/*
 * Supplies a GetRestaurantByIdUseCase. get asks the repository provider for an instance and passes
 * it to FoodModule.provideGetRestaurantByIdUseCase via the static proxy, which throws
 * NullPointerException if the module returns null.
 */
package app.menu.di;

import javax.inject.Provider;
import dagger.internal.Preconditions;

import sd.lemon.food.domain.restaurant.GetRestaurantByIdUseCase;
import sd.lemon.food.domain.restaurant.RestaurantsRepository;

public final class GetRestaurantByIdUseCaseFactory implements Provider {
  private final FoodModule module;

  private final Provider<RestaurantsRepository> restaurantsRepositoryProvider;

  public GetRestaurantByIdUseCaseFactory(FoodModule module,
      Provider<RestaurantsRepository> restaurantsRepositoryProvider) {
    this.module = module;
    this.restaurantsRepositoryProvider = restaurantsRepositoryProvider;
  }

  public static GetRestaurantByIdUseCaseFactory create(FoodModule module,
      Provider<RestaurantsRepository> restaurantsRepositoryProvider) {
    return new GetRestaurantByIdUseCaseFactory(module, restaurantsRepositoryProvider);
  }

  /**
   * Callable without an instance when a repository is already at hand; it adds only the null check
   * to the module call.
   */
  public static GetRestaurantByIdUseCase proxyProvideGetRestaurantByIdUseCase(FoodModule instance,
      RestaurantsRepository restaurantsRepository) {
    return Preconditions.checkNotNull(instance.provideGetRestaurantByIdUseCase(restaurantsRepository), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public GetRestaurantByIdUseCase get() {
    // Each call constructs a fresh use case; the component's DoubleCheck wrapper is what keeps it
    // to one per component.
    return proxyProvideGetRestaurantByIdUseCase(module, restaurantsRepositoryProvider.get());
  }
}
