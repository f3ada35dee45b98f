/*
 * Supplies a GetRestaurantsUseCase by passing the RestaurantsRepository from its provider to
 * SearchRestaurantsModule.provideGetRestaurantsUseCase. The get method resolves the repository on
 * each call and delegates to the static provideUseCase, which makes the module call and checks for
 * null. SearchRestaurantsComponentImpl builds this factory through create and wraps it in
 * DoubleCheck.
 */
package restaurants.search.di;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import sd.lemon.food.domain.restaurant.GetRestaurantsUseCase;
import sd.lemon.food.domain.restaurant.RestaurantsRepository;

public final class GetRestaurantsUseCaseFactory implements Provider<GetRestaurantsUseCase> {
  private final SearchRestaurantsModule module;

  private final Provider<RestaurantsRepository> repositoryProvider;

  public GetRestaurantsUseCaseFactory(SearchRestaurantsModule module,
      Provider<RestaurantsRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetRestaurantsUseCase get() {
    // Nothing is cached here, so a repeated get asks the module for another use case.
    return provideUseCase(module, repositoryProvider.get());
  }

  public static GetRestaurantsUseCaseFactory create(final SearchRestaurantsModule module,
      final Provider<RestaurantsRepository> repositoryProvider) {
    return new GetRestaurantsUseCaseFactory(module, repositoryProvider);
  }

  public static GetRestaurantsUseCase provideUseCase(final SearchRestaurantsModule instance,
      final RestaurantsRepository repository) {
    // If the module returns null, this throws NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideGetRestaurantsUseCase(repository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
