/*
 * Provides the UserCommentsUseCase by handing a PlaceRepository2 to the module's
 * provideGetUserReviewsUseCase, and turns a null return into a NullPointerException.
 */
package userreviews.di;

import app.place.remote.PlaceRepository2;
import app.place.remote.UserCommentsUseCase;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PlacesInteractorFactory implements Provider<UserCommentsUseCase> {
    private final UserReviewsModule module;

    private final Provider<PlaceRepository2> placeRepositoryProvider;

    public PlacesInteractorFactory(UserReviewsModule module,
            Provider<PlaceRepository2> placeRepositoryProvider) {
        this.module = module;
        this.placeRepositoryProvider = placeRepositoryProvider;
    }

    public static PlacesInteractorFactory create(UserReviewsModule module,
            Provider<PlaceRepository2> placeRepositoryProvider) {
        return new PlacesInteractorFactory(module, placeRepositoryProvider);
    }

    /**
     * Static form for callers that already hold a repository; get reaches it after one call to
     * placeRepositoryProvider.get.
     */
    public static UserCommentsUseCase provideInteractor(UserReviewsModule module,
            PlaceRepository2 placeRepository) {
        return Preconditions.checkNotNull(module.provideGetUserReviewsUseCase(placeRepository),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public UserCommentsUseCase get() {
        // No caching here: each call reads the repository provider and asks the module again, so a
        // single instance depends on the component's DoubleCheck wrapper.
        return provideInteractor(module, placeRepositoryProvider.get());
    }
}
