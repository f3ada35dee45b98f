/*
 * Builds a CommentPresenter by asking AddCommentModule.provideCommentsUseCases for it, passing the
 * add-comment use case, edit-comment use case and comment source taken from three injected
 * providers. get() resolves each provider at call time and hands the results to the static
 * provideCommentPresenter, which a caller can also use directly when it already holds the three
 * dependencies.
 */
package app.comment.di;

import app.place.remote.AddCommentUseCase;
import app.place.remote.CommentSource;
import app.place.remote.EditCommentUseCase;

import comment.CommentPresenter;

public final class CommentPresenterFactory implements javax.inject.Provider<CommentPresenter> {
  private final AddCommentModule module;

  private final javax.inject.Provider<AddCommentUseCase> addCommentUseCaseProvider;

  private final javax.inject.Provider<EditCommentUseCase> editCommentUseCaseProvider;

  private final javax.inject.Provider<CommentSource> commentSourceProvider;

  public CommentPresenterFactory(
		  AddCommentModule module,
      javax.inject.Provider<AddCommentUseCase> addCommentUseCaseProvider,
      javax.inject.Provider<EditCommentUseCase> editCommentUseCaseProvider,
      javax.inject.Provider<CommentSource> commentSourceProvider) {
    this.module = module;
    this.addCommentUseCaseProvider = addCommentUseCaseProvider;
    this.editCommentUseCaseProvider = editCommentUseCaseProvider;
    this.commentSourceProvider = commentSourceProvider;
  }

  @Override
  public CommentPresenter get() {
    // Each call asks all three providers again. Whether they return shared instances depends on
    // the providers passed in; DaggerAddNewCommentComponent passes cached ones, so within one
    // component they repeat the same objects.
    return provideCommentPresenter(
        module,
        addCommentUseCaseProvider.get(),
        editCommentUseCaseProvider.get(),
        commentSourceProvider.get());
  }

  public static CommentPresenterFactory create(
		  AddCommentModule module,
      javax.inject.Provider<AddCommentUseCase> addCommentUseCaseProvider,
      javax.inject.Provider<EditCommentUseCase> editCommentUseCaseProvider,
      javax.inject.Provider<CommentSource> commentSourceProvider) {
    return new CommentPresenterFactory(
        module, addCommentUseCaseProvider, editCommentUseCaseProvider, commentSourceProvider);
  }

  public static CommentPresenter provideCommentPresenter(
		  AddCommentModule instance,
      AddCommentUseCase addCommentUseCase,
      EditCommentUseCase editCommentUseCase,
      CommentSource commentSource) {
    // If provideCommentsUseCases returns null, checkNotNull throws a NullPointerException with the
    // message below, so a null presenter never reaches the caller.
    return dagger.internal.Preconditions.checkNotNull(
        instance.provideCommentsUseCases(
            addCommentUseCase, editCommentUseCase, commentSource),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
