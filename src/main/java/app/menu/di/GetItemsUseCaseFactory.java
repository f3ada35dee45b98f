/*
 * Builds a GetItemsUseCase by taking a repository from its provider and passing it to
 * FoodModule.provideGetItemsUseCase, then rejecting a null result with a NullPointerException.
 */
package app.menu.di;

import javax.inject.Provider;
import dagger.internal.Preconditions;

import sd.lemon.food.domain.restaurant.GetItemsUseCase;
import sd.lemon.food.domain.restaurant.RestaurantsRepository;

public final class GetItemsUseCaseFactory implements Provider {
  private final FoodModule module;

  private final Provider<RestaurantsRepository> restaurantsRepositoryProvider;

  public GetItemsUseCaseFactory(FoodModule module, Provider<RestaurantsRepository> restaurantsRepositoryProvider) {
    this.module = module;
    this.restaurantsRepositoryProvider = restaurantsRepositoryProvider;
  }

  public static GetItemsUseCaseFactory create(FoodModule module, Provider<RestaurantsRepository> restaurantsRepositoryProvider) {
    return new GetItemsUseCaseFactory(module, restaurantsRepositoryProvider);
  }

  /**
   * Lets a caller that already holds a repository build the use case without a factory instance,
   * with the same null check as get.
   */
  public static GetItemsUseCase proxyProvideGetItemsUseCase(FoodModule instance, RestaurantsRepository restaurantsRepository) {
    return Preconditions.checkNotNull(instance.provideGetItemsUseCase(restaurantsRepository), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public GetItemsUseCase get() {
    // This factory does no caching, so each call builds a new use case; the component's
    // DoubleCheck wrapper limits it to one.
    return proxyProvideGetItemsUseCase(module, restaurantsRepositoryProvider.get());
  }
}
