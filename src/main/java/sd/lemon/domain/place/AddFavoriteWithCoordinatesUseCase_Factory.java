/*
 * Provider that yields a new AddFavoriteWithCoordinatesUseCase on every get() call and resolves
 * its PlaceRepository from the wrapped provider at that moment. Static helpers build either the
 * provider itself or a use case from a ready repository.
 */
package sd.lemon.domain.place;

import javax.inject.Provider;

public final class AddFavoriteWithCoordinatesUseCase_Factory implements Provider<AddFavoriteWithCoordinatesUseCase> {
  private final Provider<PlaceRepository> mRepositoryProvider;

  public AddFavoriteWithCoordinatesUseCase_Factory(Provider<PlaceRepository> mRepositoryProvider) {
    this.mRepositoryProvider = mRepositoryProvider;
  }

  @Override
  public AddFavoriteWithCoordinatesUseCase get() {
    // No instance is cached, so two calls give two distinct use cases.
    return new AddFavoriteWithCoordinatesUseCase(mRepositoryProvider.get());
  }

  public static AddFavoriteWithCoordinatesUseCase_Factory create(
      Provider<PlaceRepository> mRepositoryProvider) {
    return new AddFavoriteWithCoordinatesUseCase_Factory(mRepositoryProvider);
  }

  public static AddFavoriteWithCoordinatesUseCase newInstance(
      PlaceRepository mRepository) {
    return new AddFavoriteWithCoordinatesUseCase(mRepository);
  }
}
