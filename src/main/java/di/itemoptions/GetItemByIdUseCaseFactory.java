/*
 * Produces GetItemByIdUseCase instances by pulling a restaurants repository from its provider and
 * passing it to the module's factory method, rejecting a null result.
 */
package di.itemoptions;

import sd.lemon.food.domain.restaurant.GetItemByIdUseCase;
import sd.lemon.food.domain.restaurant.RestaurantsRepository;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class GetItemByIdUseCaseFactory implements Provider<GetItemByIdUseCase> {
  private final ItemOptionsModule module;

  private final Provider<RestaurantsRepository> restaurantsRepositoryProvider;

  public GetItemByIdUseCaseFactory(ItemOptionsModule module,
      Provider<RestaurantsRepository> restaurantsRepositoryProvider) {
    this.module = module;
    this.restaurantsRepositoryProvider = restaurantsRepositoryProvider;
  }

  @Override
  public GetItemByIdUseCase get() {
    // Calls the repository provider on every get(); any caching comes from the DoubleCheck wrapper
    // the component puts around this factory.
    return provideGetItemByIdUseCase(module, restaurantsRepositoryProvider.get());
  }

  public static GetItemByIdUseCaseFactory create(ItemOptionsModule module,
      Provider<RestaurantsRepository> restaurantsRepositoryProvider) {
    return new GetItemByIdUseCaseFactory(module, restaurantsRepositoryProvider);
  }

  public static GetItemByIdUseCase provideGetItemByIdUseCase(ItemOptionsModule module,
      RestaurantsRepository restaurantsRepository) {
    // Static so that callers already holding a repository can build the use case without a
    // Provider.
    return Preconditions.checkNotNull(module.provideGetItemByIdUseCase(restaurantsRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
