/*
 * Supplies a GroupMembersUseCase by resolving a PlaceRepository2 and passing it to
 * PlacesModule.provideGetPlacesUseCase. A null result from the module is rejected.
 */
package app.places.di2;

import app.place.remote.GroupMembersUseCase;
import app.place.remote.PlaceRepository2;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * This class is used by Dagger 2 to construct {@link GroupMembersUseCase}. It delegates creation to
 * {@link PlacesModule}
 */
public final class GetPlacesUseCaseFactory implements Provider<GroupMembersUseCase> {
  private final PlacesModule module;

  private final Provider<PlaceRepository2> repositoryProvider;

  public GetPlacesUseCaseFactory(
      PlacesModule module,
      Provider<PlaceRepository2> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GroupMembersUseCase get() {
    // Resolves the repository and builds a new use case on each call. Caching is left to the
    // DoubleCheck wrapper in the component.
    return provideGetPlacesUseCase(module, repositoryProvider.get());
  }

  public static GetPlacesUseCaseFactory create(
      PlacesModule module,
      Provider<PlaceRepository2> repositoryProvider) {
    return new GetPlacesUseCaseFactory(module, repositoryProvider);
  }

  /**
   * Static, so it can be called with a repository already in hand. A null from the module throws a
   * NullPointerException carrying the message below.
   */
  public static GroupMembersUseCase provideGetPlacesUseCase(
      PlacesModule instance, PlaceRepository2 repository) {
    return Preconditions.checkNotNull(
        instance.provideGetPlacesUseCase(repository),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
