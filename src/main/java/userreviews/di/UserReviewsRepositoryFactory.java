/*
 * Provides the ReportCommentUseCase by giving a PlaceRepository2 to the module's
 * provideReportCommentUseCase, and turns a null result into a NullPointerException.
 */
package userreviews.di;

import app.place.remote.PlaceRepository2;
import app.place.remote.ReportCommentUseCase;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserReviewsRepositoryFactory implements Provider<ReportCommentUseCase> {
    private final UserReviewsModule module;

    private final Provider<PlaceRepository2> placeRepositoryProvider;

    public UserReviewsRepositoryFactory(UserReviewsModule module,
            Provider<PlaceRepository2> placeRepositoryProvider) {
        this.module = module;
        this.placeRepositoryProvider = placeRepositoryProvider;
    }

    public static UserReviewsRepositoryFactory create(UserReviewsModule module,
            Provider<PlaceRepository2> placeRepositoryProvider) {
        return new UserReviewsRepositoryFactory(module, placeRepositoryProvider);
    }

    /**
     * Static form shared with get, for callers that already hold a repository.
     */
    public static ReportCommentUseCase provideRepository(UserReviewsModule module,
            PlaceRepository2 placeRepository) {
        return Preconditions.checkNotNull(module.provideReportCommentUseCase(placeRepository),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public ReportCommentUseCase get() {
        // Each call reads the repository provider and asks the module anew;
        // UserReviewsComponentImpl memoizes this factory, so the component creates the use case
        // once, from the shared repository.
        return provideRepository(module, placeRepositoryProvider.get());
    }
}
