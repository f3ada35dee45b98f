/*
 * Produces a NearbyPlacesUseCase by passing a PlaceRepository2 to
 * PlacesModule.providePlacesAutocomplete. get() resolves the repository through its provider, and
 * the static method rejects a null result with a NullPointerException.
 */
package places.di3;

import app.place.remote.NearbyPlacesUseCase;
import app.place.remote.PlaceRepository2;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class ProvidePlacesAutocompleteFactory implements Provider<NearbyPlacesUseCase> {
    private final PlacesModule module;
    private final Provider<PlaceRepository2> sourceProvider;

    public ProvidePlacesAutocompleteFactory(PlacesModule placesModule, Provider<PlaceRepository2> placesRepositoryProvider) {
        this.module = placesModule;
        this.sourceProvider = placesRepositoryProvider;
    }

    public static ProvidePlacesAutocompleteFactory create(PlacesModule placesModule, Provider<PlaceRepository2> placesRepositoryProvider) {
        return new ProvidePlacesAutocompleteFactory(placesModule, placesRepositoryProvider);
    }

    public static NearbyPlacesUseCase providePlacesAutocomplete(PlacesModule placesModule, PlaceRepository2 placeRepository2) {
        return Preconditions.checkNotNull(placesModule.providePlacesAutocomplete(placeRepository2), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public NearbyPlacesUseCase get() {
        // Each call resolves the repository and asks the module again. In DaggerPlacesComponent, a
        // DoubleCheck around this factory limits that to one run.
        return providePlacesAutocomplete(this.module, this.sourceProvider.get());
    }
}
