/*
 * Provides the HideCommentSource: a PlaceRepository2 from its provider goes to the module's
 * provideLikeCommentUseCase, and a null result raises a NullPointerException.
 */
package userreviews.di;

import app.place.remote.HideCommentSource;
import app.place.remote.PlaceRepository2;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserReviewsInteractorFactory implements Provider<HideCommentSource> {
    private final UserReviewsModule module;

    private final Provider<PlaceRepository2> placeRepositoryProvider;

    public UserReviewsInteractorFactory(UserReviewsModule module,
            Provider<PlaceRepository2> placeRepositoryProvider) {
        this.module = module;
        this.placeRepositoryProvider = placeRepositoryProvider;
    }

    public static UserReviewsInteractorFactory create(UserReviewsModule module,
            Provider<PlaceRepository2> placeRepositoryProvider) {
        return new UserReviewsInteractorFactory(module, placeRepositoryProvider);
    }

    /**
     * Static step used by get; the repository passes through unchanged.
     */
    public static HideCommentSource provideInteractor(UserReviewsModule module,
            PlaceRepository2 placeRepository) {
        return Preconditions.checkNotNull(module.provideLikeCommentUseCase(placeRepository),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public HideCommentSource get() {
        // Not cached here; in UserReviewsComponentImpl both the repository provider and this
        // factory are memoized, so the source is built once from the shared repository.
        return provideInteractor(module, placeRepositoryProvider.get());
    }
}
