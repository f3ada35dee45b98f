/*
 * Supplies a PlacesListPresenter by resolving a GroupMembersUseCase and handing it to
 * PlacesModule.provideGroupPlacesPresenter. A null presenter is rejected.
 */
package app.places.di2;

import app.place.remote.GroupMembersUseCase;
import app.places.PlacesListPresenter;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * This class is used by Dagger 2 to construct {@link PlacesListPresenter}. It delegates creation to
 * {@link PlacesModule}
 */
public final class PlacesPresenterFactory implements Provider<PlacesListPresenter> {
  private final PlacesModule module;

  private final Provider<GroupMembersUseCase> useCaseProvider;

  public PlacesPresenterFactory(PlacesModule module, Provider<GroupMembersUseCase> useCaseProvider) {
    this.module = module;
    this.useCaseProvider = useCaseProvider;
  }

  @Override
  public PlacesListPresenter get() {
    // Each call resolves the use case and asks the module for a new presenter. The component
    // caches the result through DoubleCheck.
    return provideGroupPlacesPresenter(module, useCaseProvider.get());
  }

  public static PlacesPresenterFactory create(
          PlacesModule module, Provider<GroupMembersUseCase> useCaseProvider) {
    return new PlacesPresenterFactory(module, useCaseProvider);
  }

  /**
   * Static, so a caller already holding the use case can skip the provider. A null result throws a
   * NullPointerException with the message below.
   */
  public static PlacesListPresenter provideGroupPlacesPresenter(
          PlacesModule instance, GroupMembersUseCase getGroupPlacesUseCase) {
    return Preconditions.checkNotNull(
        instance.provideGroupPlacesPresenter(getGroupPlacesUseCase),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
