/*
 * Provider for GetItemsUseCase. get pulls a repository from the given provider and passes it to
 * FoodModule.provideGetItemsUseCase through the static helper, which rejects a null result. It
 * caches nothing itself; DaggerFoodItemsComponent wraps it in DoubleCheck.
 */
package food.di;

import sd.lemon.food.domain.restaurant.GetItemsUseCase;
import sd.lemon.food.domain.restaurant.RestaurantsRepository;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class GetItemsUseCaseFactory implements Provider<GetItemsUseCase> {
  private final FoodModule module;

  private final Provider<RestaurantsRepository> repositoryProvider;

  public GetItemsUseCaseFactory(FoodModule module,
      Provider<RestaurantsRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetItemsUseCase get() {
    // Calls repositoryProvider.get() every time, so without the outer cache each call would build
    // a new use case.
    return provideGetItemsUseCase(module, repositoryProvider.get());
  }

  public static GetItemsUseCaseFactory create(FoodModule module,
      Provider<RestaurantsRepository> repositoryProvider) {
    return new GetItemsUseCaseFactory(module, repositoryProvider);
  }

  public static GetItemsUseCase provideGetItemsUseCase(FoodModule instance,
      RestaurantsRepository repository) {
    // A null from the module throws NullPointerException here instead of reaching the presenter.
    return Preconditions.checkNotNull(instance.provideGetItemsUseCase(repository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
