/*
 * Produces an AmenityListUseCase by passing a PlaceRepository2 to
 * PlacesModule.providePlacesDetails. get() resolves the repository from its provider, and the
 * static method turns a null result into a NullPointerException.
 */
package places.di3;

import app.place.remote.AmenityListUseCase;
import app.place.remote.PlaceRepository2;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class ProvidePlacesDetailsFactory implements Provider<AmenityListUseCase> {
    private final PlacesModule module;
    private final Provider<PlaceRepository2> sourceProvider;

    public ProvidePlacesDetailsFactory(PlacesModule placesModule, Provider<PlaceRepository2> placesRepositoryProvider) {
        this.module = placesModule;
        this.sourceProvider = placesRepositoryProvider;
    }

    public static ProvidePlacesDetailsFactory create(PlacesModule placesModule, Provider<PlaceRepository2> placesRepositoryProvider) {
        return new ProvidePlacesDetailsFactory(placesModule, placesRepositoryProvider);
    }

    public static AmenityListUseCase providePlacesDetails(PlacesModule placesModule, PlaceRepository2 placeRepository2) {
        return Preconditions.checkNotNull(placesModule.providePlacesDetails(placeRepository2), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public AmenityListUseCase get() {
        // Nothing is kept between calls here; DaggerPlacesComponent wraps this factory in
        // DoubleCheck, so there it runs once per component.
        return providePlacesDetails(this.module, this.sourceProvider.get());
    }
}
