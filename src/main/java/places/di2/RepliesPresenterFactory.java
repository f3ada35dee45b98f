/*
 * Supplies a CommentRepliesPresenter built from seven use-case bindings through one RepliesModule.
 * The get method reads each of the seven providers once, in constructor order, and passes the
 * values to the static providePresenter, which makes the module call. The fields hold Providers
 * rather than values, so the use cases are resolved when get is called, not at construction, and
 * the factory can exist before any repository is built.
 */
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

  /**
   * The seven provider fields follow one order shared by the constructor, create, get and
   * providePresenter. Each slot has a distinct type, so a misplaced argument is a compile error
   * rather than a silent swap.
   */
  private final Provider<UpdateCommentUseCase> addReplyUseCaseProvider;

  private final Provider<HideCommentSource> likeCommentUseCaseProvider;

  private final Provider<DeleteCommentSource> unlikeCommentUseCaseProvider;

  private final Provider<CommentPageUseCase> getCommentRepliesUseCaseProvider;

  private final Provider<EditCommentUseCase> editCommentUseCaseProvider;

  private final Provider<RemoveCommentSource> deleteCommentUseCaseProvider;

  private final Provider<ReportCommentUseCase> reportCommentUseCaseProvider;

  public RepliesPresenterFactory(RepliesModule module,
      Provider<UpdateCommentUseCase> addReplyUseCaseProvider,
      Provider<HideCommentSource> likeCommentUseCaseProvider,
      Provider<DeleteCommentSource> unlikeCommentUseCaseProvider,
      Provider<CommentPageUseCase> getCommentRepliesUseCaseProvider,
      Provider<EditCommentUseCase> editCommentUseCaseProvider,
      Provider<RemoveCommentSource> deleteCommentUseCaseProvider,
      Provider<ReportCommentUseCase> reportCommentUseCaseProvider) {
    this.module = module;
    this.addReplyUseCaseProvider = addReplyUseCaseProvider;
    this.likeCommentUseCaseProvider = likeCommentUseCaseProvider;
    this.unlikeCommentUseCaseProvider = unlikeCommentUseCaseProvider;
    this.getCommentRepliesUseCaseProvider = getCommentRepliesUseCaseProvider;
    this.editCommentUseCaseProvider = editCommentUseCaseProvider;
    this.deleteCommentUseCaseProvider = deleteCommentUseCaseProvider;
    this.reportCommentUseCaseProvider = reportCommentUseCaseProvider;
  }

  @Override
  public CommentRepliesPresenter get() {
    // Arguments are evaluated left to right, so the add-reply provider is resolved first and the
    // report-comment provider last, and any provider that throws stops the presenter from being
    // built. Under the DoubleCheck providers of PlacesComponentImpl, all seven values come from
    // one shared PlaceRepository2.
    return providePresenter(module, addReplyUseCaseProvider.get(), likeCommentUseCaseProvider.get(), unlikeCommentUseCaseProvider.get(), getCommentRepliesUseCaseProvider.get(), editCommentUseCaseProvider.get(), deleteCommentUseCaseProvider.get(), reportCommentUseCaseProvider.get());
  }

  public static RepliesPresenterFactory create(final RepliesModule module,
      final Provider<UpdateCommentUseCase> addReplyUseCaseProvider,
      final Provider<HideCommentSource> likeCommentUseCaseProvider,
      final Provider<DeleteCommentSource> unlikeCommentUseCaseProvider,
      final Provider<CommentPageUseCase> getCommentRepliesUseCaseProvider,
      final Provider<EditCommentUseCase> editCommentUseCaseProvider,
      final Provider<RemoveCommentSource> deleteCommentUseCaseProvider,
      final Provider<ReportCommentUseCase> reportCommentUseCaseProvider) {
    // Only stores the providers; nothing is called or built until get runs.
    return new RepliesPresenterFactory(module, addReplyUseCaseProvider, likeCommentUseCaseProvider, unlikeCommentUseCaseProvider, getCommentRepliesUseCaseProvider, editCommentUseCaseProvider, deleteCommentUseCaseProvider, reportCommentUseCaseProvider);
  }

  /**
   * A null from provideCommentRepliesViewModel throws NullPointerException.
   */
  public static CommentRepliesPresenter providePresenter(final RepliesModule instance,
      final UpdateCommentUseCase addReplyUseCase,
      final HideCommentSource likeCommentUseCase,
      final DeleteCommentSource unlikeCommentUseCase,
      final CommentPageUseCase getCommentRepliesUseCase,
      final EditCommentUseCase editCommentUseCase,
      final RemoveCommentSource deleteCommentUseCase,
      final ReportCommentUseCase reportCommentUseCase) {
    // The arguments reach provideCommentRepliesViewModel in the same order they arrive here.
    return Preconditions.checkNotNull(instance.provideCommentRepliesViewModel(addReplyUseCase, likeCommentUseCase, unlikeCommentUseCase, getCommentRepliesUseCase, editCommentUseCase, deleteCommentUseCase, reportCommentUseCase), "Cannot return null from a non-@Nullable @Provides method");
  }
}
