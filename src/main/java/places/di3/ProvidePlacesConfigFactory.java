package places.di3;

import app.place.remote.PlaceRepository2;
import app.place.remote.ReportCommentUseCase;
import c9.a_2;
import u7.b_2;

/**
 * Supplies a ReportCommentUseCase through the module's providePlacesConfig, built on the shared
 * PlaceRepository2 provider. Each get() reads that provider and calls the module again.
 */
public final class ProvidePlacesConfigFactory implements a_2<ReportCommentUseCase> {
    private final PlacesModule module;
    private final a_2<PlaceRepository2> sourceProvider;

    public ProvidePlacesConfigFactory(PlacesModule placesModule, a_2<PlaceRepository2> placesRepositoryProvider) {
        this.module = placesModule;
        this.sourceProvider = placesRepositoryProvider;
    }

    public static ProvidePlacesConfigFactory create(PlacesModule placesModule, a_2<PlaceRepository2> placesRepositoryProvider) {
        return new ProvidePlacesConfigFactory(placesModule, placesRepositoryProvider);
    }

    /**
     * The message passed along states that the module method must not return null.
     */
    public static ReportCommentUseCase providePlacesConfig(PlacesModule placesModule, PlaceRepository2 placeRepository2) {
        return b_2.c(placesModule.providePlacesConfig(placeRepository2), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public ReportCommentUseCase get() {
        return providePlacesConfig(this.module, this.sourceProvider.get());
    }
}
