/*
 * Builds a NearbyPlacesPresenter from seven collaborators, all of which the other places factories
 * derive from PlaceRepository2. Each collaborator comes through its own Provider. get() resolves
 * all seven, and the static providePlacesInjector passes them on to
 * PlacesModule.providePlacesInjector, turning a null result into a NullPointerException. The seven
 * types all differ, so a swapped argument fails to compile, but the order must still agree across
 * the constructor, create, the static method and the module call.
 */
package places.di3;

import app.explore.ui.NearbyPlacesPresenter;
import app.place.remote.AmenityListUseCase;
import app.place.remote.AmenityPlacesUseCase;
import app.place.remote.DeleteCommentSource;
import app.place.remote.HideCommentSource;
import app.place.remote.NearbyPlacesUseCase;
import app.place.remote.RemoveCommentSource;
import app.place.remote.ReportCommentUseCase;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class ProvidePlacesInjectorFactory implements Provider<NearbyPlacesPresenter> {
    private final PlacesModule module;
    private final Provider<AmenityListUseCase> amenityListUseCaseProvider;
    private final Provider<ReportCommentUseCase> reportCommentUseCaseProvider;
    private final Provider<AmenityPlacesUseCase> amenityPlacesUseCaseProvider;
    private final Provider<DeleteCommentSource> deleteCommentSourceProvider;
    private final Provider<RemoveCommentSource> removeCommentSourceProvider;
    private final Provider<NearbyPlacesUseCase> nearbyPlacesUseCaseProvider;
    private final Provider<HideCommentSource> hideCommentSourceProvider;

    /**
     * Fields are assigned by name, so their declaration order above does not matter. Callers must
     * follow this parameter order, and DaggerPlacesComponent.initialize does.
     */
    public ProvidePlacesInjectorFactory(PlacesModule placesModule, Provider<AmenityPlacesUseCase> amenityPlacesUseCaseProvider, Provider<AmenityListUseCase> amenityListUseCaseProvider, Provider<NearbyPlacesUseCase> nearbyPlacesUseCaseProvider, Provider<HideCommentSource> hideCommentSourceProvider, Provider<DeleteCommentSource> deleteCommentSourceProvider, Provider<RemoveCommentSource> removeCommentSourceProvider, Provider<ReportCommentUseCase> reportCommentUseCaseProvider) {
        this.module = placesModule;
        this.amenityPlacesUseCaseProvider = amenityPlacesUseCaseProvider;
        this.amenityListUseCaseProvider = amenityListUseCaseProvider;
        this.nearbyPlacesUseCaseProvider = nearbyPlacesUseCaseProvider;
        this.hideCommentSourceProvider = hideCommentSourceProvider;
        this.deleteCommentSourceProvider = deleteCommentSourceProvider;
        this.removeCommentSourceProvider = removeCommentSourceProvider;
        this.reportCommentUseCaseProvider = reportCommentUseCaseProvider;
    }

    /**
     * Same seven providers in the same order as the constructor, so create and new are
     * interchangeable.
     */
    public static ProvidePlacesInjectorFactory create(PlacesModule placesModule, Provider<AmenityPlacesUseCase> amenityPlacesUseCaseProvider, Provider<AmenityListUseCase> amenityListUseCaseProvider, Provider<NearbyPlacesUseCase> nearbyPlacesUseCaseProvider, Provider<HideCommentSource> hideCommentSourceProvider, Provider<DeleteCommentSource> deleteCommentSourceProvider, Provider<RemoveCommentSource> removeCommentSourceProvider, Provider<ReportCommentUseCase> reportCommentUseCaseProvider) {
        return new ProvidePlacesInjectorFactory(placesModule, amenityPlacesUseCaseProvider, amenityListUseCaseProvider, nearbyPlacesUseCaseProvider, hideCommentSourceProvider, deleteCommentSourceProvider, removeCommentSourceProvider, reportCommentUseCaseProvider);
    }

    /**
     * The values are forwarded unchanged and in the same order; which of them the presenter uses,
     * and how, is left to PlacesModule.
     */
    public static NearbyPlacesPresenter providePlacesInjector(PlacesModule placesModule, AmenityPlacesUseCase amenityPlacesUseCase, AmenityListUseCase amenityListUseCase, NearbyPlacesUseCase nearbyPlacesUseCase, HideCommentSource hideCommentSource, DeleteCommentSource deleteCommentSource, RemoveCommentSource removeCommentSource, ReportCommentUseCase reportCommentUseCase) {
        return Preconditions.checkNotNull(placesModule.providePlacesInjector(amenityPlacesUseCase, amenityListUseCase, nearbyPlacesUseCase, hideCommentSource, deleteCommentSource, removeCommentSource, reportCommentUseCase), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public NearbyPlacesPresenter get() {
        // Seven get() calls run in parameter order on every invocation. In DaggerPlacesComponent
        // each of those providers is a DoubleCheck, and so is the one wrapping this factory. As a
        // result, this runs once per component and receives the same cached collaborators that the
        // rest of the graph shares.
        return providePlacesInjector(this.module, this.amenityPlacesUseCaseProvider.get(), this.amenityListUseCaseProvider.get(), this.nearbyPlacesUseCaseProvider.get(), this.hideCommentSourceProvider.get(), this.deleteCommentSourceProvider.get(), this.removeCommentSourceProvider.get(), this.reportCommentUseCaseProvider.get());
    }
}
