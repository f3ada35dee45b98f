/*
 * Supplies a GroupMembersUseCase built by the ServicesModule from a PlaceRepository2. It is one of
 * four consumers of the shared places repository in BannersPlacesComponent. A null result from the
 * module throws a NullPointerException.
 */
package app.factories.places;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import app.place.remote.GroupMembersUseCase;
import app.place.remote.PlaceRepository2;

public final class GroupMembersUseCaseFactory implements Provider<GroupMembersUseCase> {
    private final ServicesModule module;

  private final Provider<PlaceRepository2> placeRepositoryProvider;

  public GroupMembersUseCaseFactory(ServicesModule module,
      Provider<PlaceRepository2> placeRepositoryProvider) {
    this.module = module;
    this.placeRepositoryProvider = placeRepositoryProvider;
  }

  /**
   * Resolves the repository and calls the module on each call; reuse comes only from an outer
   * DoubleCheck.
   */
  @Override
  public GroupMembersUseCase get() {
    return provideGroupMembersUseCase(module, placeRepositoryProvider.get());
  }

  public static GroupMembersUseCaseFactory create(ServicesModule module,
      Provider<PlaceRepository2> placeRepositoryProvider) {
    return new GroupMembersUseCaseFactory(module, placeRepositoryProvider);
  }

  public static GroupMembersUseCase provideGroupMembersUseCase(ServicesModule module,
      PlaceRepository2 placeRepository) {
    // Throws a NullPointerException with the quoted message if the module returns null.
    return Preconditions.checkNotNull(module.provideGroupMembersUseCase(placeRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
