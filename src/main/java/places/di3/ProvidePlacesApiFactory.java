package places.di3;

import app.place.remote.DeleteCommentSource;
import app.place.remote.PlaceRepository2;
import c9.a_2;
import u7.b_2;

/**
 * Supplies a DeleteCommentSource through the module's providePlacesApi, built on the shared
 * PlaceRepository2 provider. Each get() reads that provider and calls the module again.
 */
public final class ProvidePlacesApiFactory implements a_2<DeleteCommentSource> {
    private final PlacesModule module;
    private final a_2<PlaceRepository2> sourceProvider;

    public ProvidePlacesApiFactory(PlacesModule placesModule, a_2<PlaceRepository2> placesRepositoryProvider) {
        this.module = placesModule;
        this.sourceProvider = placesRepositoryProvider;
    }

    public static ProvidePlacesApiFactory create(PlacesModule placesModule, a_2<PlaceRepository2> placesRepositoryProvider) {
        return new ProvidePlacesApiFactory(placesModule, placesRepositoryProvider);
    }

    /**
     * The message passed along states that the module method must not return null.
     */
    public static DeleteCommentSource providePlacesApi(PlacesModule placesModule, PlaceRepository2 placeRepository2) {
        return b_2.c(placesModule.providePlacesApi(placeRepository2), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public DeleteCommentSource get() {
        return providePlacesApi(this.module, this.sourceProvider.get());
    }
}
