/*
 * Provides a RemoveCommentSource: the repository from its provider goes to the module's
 * provideDeleteCommentUseCase, whose result must be non-null or a NullPointerException is thrown.
 */
package userreviews.di;

import app.place.remote.PlaceRepository2;
import app.place.remote.RemoveCommentSource;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PlacesRepositoryFactory implements Provider<RemoveCommentSource> {
    private final UserReviewsModule module;

    private final Provider<PlaceRepository2> placeRepositoryProvider;

    public PlacesRepositoryFactory(UserReviewsModule module,
            Provider<PlaceRepository2> placeRepositoryProvider) {
        this.module = module;
        this.placeRepositoryProvider = placeRepositoryProvider;
    }

    public static PlacesRepositoryFactory create(UserReviewsModule module,
            Provider<PlaceRepository2> placeRepositoryProvider) {
        return new PlacesRepositoryFactory(module, placeRepositoryProvider);
    }

    /**
     * Shares this static step with get; the repository argument is passed to the module unchanged.
     */
    public static RemoveCommentSource provideRepository(UserReviewsModule module,
            PlaceRepository2 placeRepository) {
        return Preconditions.checkNotNull(module.provideDeleteCommentUseCase(placeRepository),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public RemoveCommentSource get() {
        // Each get resolves the repository anew; in UserReviewsComponentImpl that provider is
        // memoized, so all comment sources see one repository.
        return provideRepository(module, placeRepositoryProvider.get());
    }
}
