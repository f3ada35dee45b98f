/*
 * Supplies an AmenitiesPresenter by passing an AmenityListUseCase from its provider to the
 * PlacesModule, which does the construction.
 */
package places.di;

import amenities.AmenitiesPresenter;

import app.place.remote.AmenityListUseCase;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class PlacesFiltersPresenterFactory implements Provider {
  private final PlacesModule module;
  private final Provider<AmenityListUseCase> repositoryProvider;

  public PlacesFiltersPresenterFactory(PlacesModule module,
      Provider<AmenityListUseCase> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  public static PlacesFiltersPresenterFactory create(PlacesModule module,
      Provider<AmenityListUseCase> repositoryProvider) {
    return new PlacesFiltersPresenterFactory(module, repositoryProvider);
  }

  /**
   * A null presenter from the module is turned into a NullPointerException here rather than being
   * returned.
   */
  public static AmenitiesPresenter providePlacesFiltersPresenter(PlacesModule instance,
      AmenityListUseCase repository) {
    return Preconditions.checkNotNull(instance.provideAmenitiesPresenter(repository), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override public AmenitiesPresenter get() {
    // No caching happens here: each get() asks for a use case and builds a new presenter, which is
    // why the component wraps this factory in DoubleCheck.
    return providePlacesFiltersPresenter(module, repositoryProvider.get());
  }
}
