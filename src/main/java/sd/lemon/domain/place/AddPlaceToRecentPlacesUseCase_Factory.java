/*
 * Supplies AddPlaceToRecentPlacesUseCase objects. Each get() call pulls a PlaceRepository from the
 * held provider and wraps it in a new use case, with no caching between calls.
 */
package sd.lemon.domain.place;

import javax.inject.Provider;

public final class AddPlaceToRecentPlacesUseCase_Factory implements Provider<AddPlaceToRecentPlacesUseCase> {
  private final Provider<PlaceRepository> mRepositoryProvider;

  public AddPlaceToRecentPlacesUseCase_Factory(Provider<PlaceRepository> mRepositoryProvider) {
    this.mRepositoryProvider = mRepositoryProvider;
  }

  @Override
  public AddPlaceToRecentPlacesUseCase get() {
    return new AddPlaceToRecentPlacesUseCase(mRepositoryProvider.get());
  }

  /**
   * Same as calling the constructor; it gives a static entry point for wiring the provider.
   */
  public static AddPlaceToRecentPlacesUseCase_Factory create(
      Provider<PlaceRepository> mRepositoryProvider) {
    return new AddPlaceToRecentPlacesUseCase_Factory(mRepositoryProvider);
  }

  public static AddPlaceToRecentPlacesUseCase newInstance(
      PlaceRepository mRepository) {
    return new AddPlaceToRecentPlacesUseCase(mRepository);
  }
}
