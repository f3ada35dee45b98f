/*
 * Assembles the PlaceSearchPresenter from six place use cases and a Session by passing them to the
 * PlaceModule's provideSearchPlacesInteractor method. The factory stores one provider per
 * dependency. get resolves each in a fixed order and hands the values to the static method, which
 * rejects a null presenter. In the component these providers are cached except the session, so the
 * first get builds the shared repository chain and later use cases reuse it.
 */
package app.place.di;

import app.config2.Session;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import sd.lemon.domain.place.AddPlaceToFavoriteUseCase;
import sd.lemon.domain.place.AddPlaceToRecentPlacesUseCase;
import sd.lemon.domain.place.FindPlacesUseCase;
import sd.lemon.domain.place.GetGooglePlaceDetailsUseCase;
import sd.lemon.domain.place.GetMyPlacesUseCase;
import sd.lemon.domain.place.RemovePlaceFromFavoriteUseCase;
import app.places2.PlaceSearchPresenter;

public final class PlaceUseCasesFactory implements Provider {

    private final PlaceModule module;

    /**
     * Each of these is a Provider rather than a value, so nothing is built until get runs. The
     * session provider in particular is queried anew on every get.
     */
    private final Provider<FindPlacesUseCase> findPlacesUseCaseProvider;
    private final Provider<GetMyPlacesUseCase> getMyPlacesUseCaseProvider;
    private final Provider<AddPlaceToFavoriteUseCase> addPlaceToFavoriteUseCaseProvider;
    private final Provider<RemovePlaceFromFavoriteUseCase> removePlaceFromFavoriteUseCaseProvider;
    private final Provider<AddPlaceToRecentPlacesUseCase> addPlaceToRecentPlacesUseCaseProvider;
    private final Provider<Session> sessionProvider;
    private final Provider<GetGooglePlaceDetailsUseCase> getGooglePlaceDetailsUseCaseProvider;

    public PlaceUseCasesFactory(
            PlaceModule module,
            Provider<FindPlacesUseCase> findPlacesUseCaseProvider,
            Provider<GetMyPlacesUseCase> getMyPlacesUseCaseProvider,
            Provider<AddPlaceToFavoriteUseCase> addPlaceToFavoriteUseCaseProvider,
            Provider<RemovePlaceFromFavoriteUseCase> removePlaceFromFavoriteUseCaseProvider,
            Provider<AddPlaceToRecentPlacesUseCase> addPlaceToRecentPlacesUseCaseProvider,
            Provider<Session> sessionProvider,
            Provider<GetGooglePlaceDetailsUseCase> getGooglePlaceDetailsUseCaseProvider) {
        this.module = module;
        this.findPlacesUseCaseProvider = findPlacesUseCaseProvider;
        this.getMyPlacesUseCaseProvider = getMyPlacesUseCaseProvider;
        this.addPlaceToFavoriteUseCaseProvider = addPlaceToFavoriteUseCaseProvider;
        this.removePlaceFromFavoriteUseCaseProvider = removePlaceFromFavoriteUseCaseProvider;
        this.addPlaceToRecentPlacesUseCaseProvider = addPlaceToRecentPlacesUseCaseProvider;
        this.sessionProvider = sessionProvider;
        this.getGooglePlaceDetailsUseCaseProvider = getGooglePlaceDetailsUseCaseProvider;
    }

    /**
     * The parameter order must match the constructor exactly. Swapping two providers of the same
     * type parameter is impossible, because each has a distinct type.
     */
    public static PlaceUseCasesFactory create(
            PlaceModule module,
            Provider<FindPlacesUseCase> findPlacesUseCaseProvider,
            Provider<GetMyPlacesUseCase> getMyPlacesUseCaseProvider,
            Provider<AddPlaceToFavoriteUseCase> addPlaceToFavoriteUseCaseProvider,
            Provider<RemovePlaceFromFavoriteUseCase> removePlaceFromFavoriteUseCaseProvider,
            Provider<AddPlaceToRecentPlacesUseCase> addPlaceToRecentPlacesUseCaseProvider,
            Provider<Session> sessionProvider,
            Provider<GetGooglePlaceDetailsUseCase> getGooglePlaceDetailsUseCaseProvider) {
        return new PlaceUseCasesFactory(
                module,
                findPlacesUseCaseProvider,
                getMyPlacesUseCaseProvider,
                addPlaceToFavoriteUseCaseProvider,
                removePlaceFromFavoriteUseCaseProvider,
                addPlaceToRecentPlacesUseCaseProvider,
                sessionProvider,
                getGooglePlaceDetailsUseCaseProvider);
    }

    /**
     * Resolution follows argument order. In the component, the first call,
     * findPlacesUseCaseProvider.get(), builds the repository, service and Retrofit. The next five
     * use cases then reuse that cached repository, and the session is fetched from the
     * AppComponent last but one.
     */
    @Override
    public PlaceSearchPresenter get() {
        return provideSearchPlacesInteractor(
                module,
                findPlacesUseCaseProvider.get(),
                getMyPlacesUseCaseProvider.get(),
                addPlaceToFavoriteUseCaseProvider.get(),
                removePlaceFromFavoriteUseCaseProvider.get(),
                addPlaceToRecentPlacesUseCaseProvider.get(),
                sessionProvider.get(),
                getGooglePlaceDetailsUseCaseProvider.get());
    }

    /**
     * Despite their names, these parameters hold already resolved instances, not providers, so
     * this method can be called directly with plain objects.
     */
    public static PlaceSearchPresenter provideSearchPlacesInteractor(
            PlaceModule module,
            FindPlacesUseCase findPlacesUseCaseProvider,
            GetMyPlacesUseCase getMyPlacesUseCaseProvider,
            AddPlaceToFavoriteUseCase addPlaceToFavoriteUseCaseProvider,
            RemovePlaceFromFavoriteUseCase removePlaceFromFavoriteUseCaseProvider,
            AddPlaceToRecentPlacesUseCase addPlaceToRecentPlacesUseCaseProvider,
            Session sessionProvider,
            GetGooglePlaceDetailsUseCase getGooglePlaceDetailsUseCaseProvider) {
        // The arguments go to the module in the same order as the parameters. A null presenter
        // throws NullPointerException with this message.
        return Preconditions.checkNotNull(module.provideSearchPlacesInteractor(
                findPlacesUseCaseProvider,
                getMyPlacesUseCaseProvider,
                addPlaceToFavoriteUseCaseProvider,
                removePlaceFromFavoriteUseCaseProvider,
                addPlaceToRecentPlacesUseCaseProvider,
                sessionProvider,
                getGooglePlaceDetailsUseCaseProvider),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
