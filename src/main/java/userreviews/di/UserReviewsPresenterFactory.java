/*
 * Builds the CommentReviewsPresenter by resolving six providers and passing their values to the
 * module's provideUserReviewsPresenter. get reads them in a fixed order and calls the static
 * providePresenter, which throws a NullPointerException if the module returns null. The
 * constructor, create, providePresenter and the module call all use the same parameter order, so
 * callers must keep the comment sources in that order.
 */
package userreviews.di;

import app.config2.Session;
import app.place.remote.DeleteCommentSource;
import app.place.remote.HideCommentSource;
import app.place.remote.RemoveCommentSource;
import app.place.remote.ReportCommentUseCase;
import app.place.remote.UserCommentsUseCase;
import app.reviews.CommentReviewsPresenter;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserReviewsPresenterFactory implements Provider<CommentReviewsPresenter> {
    private final UserReviewsModule module;

    /**
     * Five comment collaborators and a Session; each is fetched only when get runs, not when the
     * factory is built.
     */
    private final Provider<UserCommentsUseCase> userCommentsUseCaseProvider;

    private final Provider<RemoveCommentSource> removeCommentSourceProvider;

    private final Provider<HideCommentSource> hideCommentSourceProvider;

    private final Provider<DeleteCommentSource> deleteCommentSourceProvider;

    private final Provider<ReportCommentUseCase> reportCommentUseCaseProvider;

    private final Provider<Session> sessionProvider;

    public UserReviewsPresenterFactory(UserReviewsModule module,
            Provider<UserCommentsUseCase> userCommentsUseCaseProvider,
            Provider<RemoveCommentSource> removeCommentSourceProvider,
            Provider<HideCommentSource> hideCommentSourceProvider,
            Provider<DeleteCommentSource> deleteCommentSourceProvider,
            Provider<ReportCommentUseCase> reportCommentUseCaseProvider,
            Provider<Session> sessionProvider) {
        this.module = module;
        this.userCommentsUseCaseProvider = userCommentsUseCaseProvider;
        this.removeCommentSourceProvider = removeCommentSourceProvider;
        this.hideCommentSourceProvider = hideCommentSourceProvider;
        this.deleteCommentSourceProvider = deleteCommentSourceProvider;
        this.reportCommentUseCaseProvider = reportCommentUseCaseProvider;
        this.sessionProvider = sessionProvider;
    }

    public static UserReviewsPresenterFactory create(UserReviewsModule module,
            Provider<UserCommentsUseCase> userCommentsUseCaseProvider,
            Provider<RemoveCommentSource> removeCommentSourceProvider,
            Provider<HideCommentSource> hideCommentSourceProvider,
            Provider<DeleteCommentSource> deleteCommentSourceProvider,
            Provider<ReportCommentUseCase> reportCommentUseCaseProvider,
            Provider<Session> sessionProvider) {
        return new UserReviewsPresenterFactory(module, userCommentsUseCaseProvider,
                removeCommentSourceProvider, hideCommentSourceProvider,
                deleteCommentSourceProvider, reportCommentUseCaseProvider, sessionProvider);
    }

    /**
     * The parameter names do not match their types: the RemoveCommentSource is named
     * deleteCommentSource, the HideCommentSource likeCommentSource and the DeleteCommentSource
     * unlikeCommentSource. The types, not the names, decide what the module receives.
     */
    public static CommentReviewsPresenter providePresenter(UserReviewsModule module,
            UserCommentsUseCase userCommentsUseCase, RemoveCommentSource deleteCommentSource,
            HideCommentSource likeCommentSource, DeleteCommentSource unlikeCommentSource,
            ReportCommentUseCase reportCommentUseCase, Session session) {
        // A null from the module stops here with this message, instead of reaching the activity's
        // presenter field as null.
        return Preconditions.checkNotNull(
                module.provideUserReviewsPresenter(userCommentsUseCase, deleteCommentSource,
                        likeCommentSource, unlikeCommentSource, reportCommentUseCase, session),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public CommentReviewsPresenter get() {
        // Providers are read left to right: list, remove, hide, delete, report, session. In
        // UserReviewsComponentImpl the first five are memoized, while the session is fetched from
        // AppComponent each time.
        return providePresenter(module, userCommentsUseCaseProvider.get(),
                removeCommentSourceProvider.get(), hideCommentSourceProvider.get(),
                deleteCommentSourceProvider.get(), reportCommentUseCaseProvider.get(),
                sessionProvider.get());
    }
}
