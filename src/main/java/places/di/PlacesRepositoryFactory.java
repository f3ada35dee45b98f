/*
 * Turns a PlaceRepository2 from its provider into an AmenityListUseCase through the PlacesModule;
 * despite the field and method names, the object produced is the use case, not a repository.
 */
package places.di;

import app.place.remote.AmenityListUseCase;
import app.place.remote.PlaceRepository2;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class PlacesRepositoryFactory implements Provider {
  private final PlacesModule module;
  private final Provider<PlaceRepository2> apiProvider;

  public PlacesRepositoryFactory(PlacesModule module, Provider<PlaceRepository2> apiProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
  }

  public static PlacesRepositoryFactory create(PlacesModule module,
      Provider<PlaceRepository2> apiProvider) {
    return new PlacesRepositoryFactory(module, apiProvider);
  }

  public static AmenityListUseCase providePlacesRepository(PlacesModule instance,
      PlaceRepository2 placeRepository2) {
    // A null from provideGetAmenitiesUseCase becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideGetAmenitiesUseCase(placeRepository2), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override public AmenityListUseCase get() {
    // Each call pulls a repository from its provider and makes a new use case.
    return providePlacesRepository(module, apiProvider.get());
  }
}
