/*
 * Produces a ReportCommentUseCase by passing a PlaceRepository2 to
 * PlacesModule.providePlacesConfig. get() resolves the repository first, and the static
 * providePlacesConfig rejects a null module result with a NullPointerException.
 */
package places.di3;

import app.place.remote.PlaceRepository2;
import app.place.remote.ReportCommentUseCase;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class ProvidePlacesConfigFactory implements Provider<ReportCommentUseCase> {
    private final PlacesModule module;
    private final Provider<PlaceRepository2> sourceProvider;

    public ProvidePlacesConfigFactory(PlacesModule placesModule, Provider<PlaceRepository2> placesRepositoryProvider) {
        this.module = placesModule;
        this.sourceProvider = placesRepositoryProvider;
    }

    public static ProvidePlacesConfigFactory create(PlacesModule placesModule, Provider<PlaceRepository2> placesRepositoryProvider) {
        return new ProvidePlacesConfigFactory(placesModule, placesRepositoryProvider);
    }

    public static ReportCommentUseCase providePlacesConfig(PlacesModule placesModule, PlaceRepository2 placeRepository2) {
        return Preconditions.checkNotNull(placesModule.providePlacesConfig(placeRepository2), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public ReportCommentUseCase get() {
        // Each call reaches the module afresh; in DaggerPlacesComponent a DoubleCheck around this
        // factory keeps it to one call per component.
        return providePlacesConfig(this.module, this.sourceProvider.get());
    }
}
