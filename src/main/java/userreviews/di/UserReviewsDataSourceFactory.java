/*
 * Provides the DeleteCommentSource by passing a PlaceRepository2 to the module's
 * provideUnlikeCommentUseCase, and rejects a null result with a NullPointerException.
 */
package userreviews.di;

import app.place.remote.DeleteCommentSource;
import app.place.remote.PlaceRepository2;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserReviewsDataSourceFactory implements Provider<DeleteCommentSource> {
    private final UserReviewsModule module;

    private final Provider<PlaceRepository2> placeRepositoryProvider;

    public UserReviewsDataSourceFactory(UserReviewsModule module,
            Provider<PlaceRepository2> placeRepositoryProvider) {
        this.module = module;
        this.placeRepositoryProvider = placeRepositoryProvider;
    }

    public static UserReviewsDataSourceFactory create(UserReviewsModule module,
            Provider<PlaceRepository2> placeRepositoryProvider) {
        return new UserReviewsDataSourceFactory(module, placeRepositoryProvider);
    }

    /**
     * Static form shared with get; a caller that already holds a repository can use it without a
     * provider.
     */
    public static DeleteCommentSource provideDataSource(UserReviewsModule module,
            PlaceRepository2 placeRepository) {
        return Preconditions.checkNotNull(module.provideUnlikeCommentUseCase(placeRepository),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public DeleteCommentSource get() {
        // Each call reads the repository provider and asks the module again;
        // UserReviewsComponentImpl wraps this factory in DoubleCheck, so that happens once per
        // component.
        return provideDataSource(module, placeRepositoryProvider.get());
    }
}
