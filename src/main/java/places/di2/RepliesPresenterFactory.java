package places.di2;

import comments.ui.CommentRepliesPresenter;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import app.place.remote.CommentPageUseCase;
import app.place.remote.DeleteCommentSource;
import app.place.remote.EditCommentUseCase;
import app.place.remote.HideCommentSource;
import app.place.remote.RemoveCommentSource;
import app.place.remote.ReportCommentUseCase;
import app.place.remote.UpdateCommentUseCase;

/**
 * Builds the CommentRepliesPresenter through the module's provideCommentRepliesViewModel from seven
 * bindings. It makes a new one per get unless wrapped.
 */
public final class RepliesPresenterFactory implements Provider<CommentRepliesPresenter> {
  private final RepliesModule module;

  private final Provider<UpdateCommentUseCase> detailsUseCaseProvider;

  private final Provider<HideCommentSource> favoritesUseCaseProvider;

  private final Provider<DeleteCommentSource> repliesUseCaseProvider;

  private final Provider<CommentPageUseCase> ratingUseCaseProvider;

  private final Provider<EditCommentUseCase> photosUseCaseProvider;

  private final Provider<RemoveCommentSource> reviewsUseCaseProvider;

  private final Provider<ReportCommentUseCase> replyLikeUseCaseProvider;

  /**
   * Parameter order is shared with create and with the component's call. All seven types differ,
   * so a mismatch is caught at compile time.
   */
  public RepliesPresenterFactory(RepliesModule module,
      Provider<UpdateCommentUseCase> detailsUseCaseProvider,
      Provider<HideCommentSource> favoritesUseCaseProvider,
      Provider<DeleteCommentSource> repliesUseCaseProvider,
      Provider<CommentPageUseCase> ratingUseCaseProvider,
      Provider<EditCommentUseCase> photosUseCaseProvider,
      Provider<RemoveCommentSource> reviewsUseCaseProvider,
      Provider<ReportCommentUseCase> replyLikeUseCaseProvider) {
    this.module = module;
    this.detailsUseCaseProvider = detailsUseCaseProvider;
    this.favoritesUseCaseProvider = favoritesUseCaseProvider;
    this.repliesUseCaseProvider = repliesUseCaseProvider;
    this.ratingUseCaseProvider = ratingUseCaseProvider;
    this.photosUseCaseProvider = photosUseCaseProvider;
    this.reviewsUseCaseProvider = reviewsUseCaseProvider;
    this.replyLikeUseCaseProvider = replyLikeUseCaseProvider;
  }

  @Override
  public CommentRepliesPresenter get() {
    // Providers are read left to right. If one throws, the rest are not read and the module is
    // never called.
    return providePresenter(module, detailsUseCaseProvider.get(), favoritesUseCaseProvider.get(), repliesUseCaseProvider.get(), ratingUseCaseProvider.get(), photosUseCaseProvider.get(), reviewsUseCaseProvider.get(), replyLikeUseCaseProvider.get());
  }

  public static RepliesPresenterFactory create(final RepliesModule module,
      final Provider<UpdateCommentUseCase> detailsUseCaseProvider,
      final Provider<HideCommentSource> favoritesUseCaseProvider,
      final Provider<DeleteCommentSource> repliesUseCaseProvider,
      final Provider<CommentPageUseCase> ratingUseCaseProvider,
      final Provider<EditCommentUseCase> photosUseCaseProvider,
      final Provider<RemoveCommentSource> reviewsUseCaseProvider,
      final Provider<ReportCommentUseCase> replyLikeUseCaseProvider) {
    return new RepliesPresenterFactory(module, detailsUseCaseProvider, favoritesUseCaseProvider, repliesUseCaseProvider, ratingUseCaseProvider, photosUseCaseProvider, reviewsUseCaseProvider, replyLikeUseCaseProvider);
  }

  /**
   * Despite their names, these parameters hold resolved instances, not providers. A null from
   * provideCommentRepliesViewModel throws NullPointerException.
   */
  public static CommentRepliesPresenter providePresenter(final RepliesModule instance,
      final UpdateCommentUseCase detailsUseCaseProvider,
      final HideCommentSource favoritesUseCaseProvider,
      final DeleteCommentSource repliesUseCaseProvider,
      final CommentPageUseCase ratingUseCaseProvider,
      final EditCommentUseCase photosUseCaseProvider,
      final RemoveCommentSource reviewsUseCaseProvider,
      final ReportCommentUseCase replyLikeUseCaseProvider) {
    return Preconditions.checkNotNull(instance.provideCommentRepliesViewModel(detailsUseCaseProvider, favoritesUseCaseProvider, repliesUseCaseProvider, ratingUseCaseProvider, photosUseCaseProvider, reviewsUseCaseProvider, replyLikeUseCaseProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
