/*
 * Assembles the UserCommentsPresenter, the last link of the places chain, from seven
 * collaborators. These are three user use cases, three comment sources and a report use case, and
 * each is held as its own provider. On get, every provider is resolved and the results go to
 * PlacesModule.provideUserProfileInteractor. The factory stores no presenter, so repeated get
 * calls build again unless the caller memoizes. In the component it is wrapped in DoubleCheck, and
 * each collaborator provider is memoized too, so one presenter and one instance of each
 * collaborator are created.
 */
package app.di.modules;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import app.place.remote.DeleteCommentSource;
import app.place.remote.HideCommentSource;
import app.place.remote.RemoveCommentSource;
import app.place.remote.ReportCommentUseCase;
import app.place.remote.UserCommentsUseCase;
import app.place.remote.UserFollowersUseCase;
import app.place.remote.UserProfileUseCase;

import app.place.ui.UserCommentsPresenter;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ProvideProfileInjectorFactory implements Provider<UserCommentsPresenter> {
  private final PlacesModule module;

  private final Provider<UserProfileUseCase> userProfileUseCaseProvider;

  private final Provider<UserFollowersUseCase> userFollowersUseCaseProvider;

  private final Provider<UserCommentsUseCase> userCommentsUseCaseProvider;

  private final Provider<HideCommentSource> hideCommentSourceProvider;

  private final Provider<DeleteCommentSource> deleteCommentSourceProvider;

  private final Provider<RemoveCommentSource> removeCommentSourceProvider;

  private final Provider<ReportCommentUseCase> reportCommentUseCaseProvider;

  // Only stores the eight references; no provider is touched until get, so construction stays
  // cheap and free of side effects.
  public ProvideProfileInjectorFactory(PlacesModule module,
      Provider<UserProfileUseCase> userProfileUseCaseProvider,
      Provider<UserFollowersUseCase> userFollowersUseCaseProvider,
      Provider<UserCommentsUseCase> userCommentsUseCaseProvider,
      Provider<HideCommentSource> hideCommentSourceProvider,
      Provider<DeleteCommentSource> deleteCommentSourceProvider,
      Provider<RemoveCommentSource> removeCommentSourceProvider,
      Provider<ReportCommentUseCase> reportCommentUseCaseProvider) {
    this.module = module;
    this.userProfileUseCaseProvider = userProfileUseCaseProvider;
    this.userFollowersUseCaseProvider = userFollowersUseCaseProvider;
    this.userCommentsUseCaseProvider = userCommentsUseCaseProvider;
    this.hideCommentSourceProvider = hideCommentSourceProvider;
    this.deleteCommentSourceProvider = deleteCommentSourceProvider;
    this.removeCommentSourceProvider = removeCommentSourceProvider;
    this.reportCommentUseCaseProvider = reportCommentUseCaseProvider;
  }

  @Override
  public UserCommentsPresenter get() {
    // Arguments are evaluated left to right, so the providers are resolved in the order listed. If
    // one throws, the providers after it are not asked and the module method is not called. Each
    // provider is resolved once per get.
    return provideUserProfileInteractor(module, userProfileUseCaseProvider.get(), userFollowersUseCaseProvider.get(), userCommentsUseCaseProvider.get(), hideCommentSourceProvider.get(), deleteCommentSourceProvider.get(), removeCommentSourceProvider.get(), reportCommentUseCaseProvider.get());
  }

  // Takes the same eight arguments as the constructor, in the same order. The component calls this
  // once, in its initialize method.
  public static ProvideProfileInjectorFactory create(PlacesModule module,
      Provider<UserProfileUseCase> userProfileUseCaseProvider,
      Provider<UserFollowersUseCase> userFollowersUseCaseProvider,
      Provider<UserCommentsUseCase> userCommentsUseCaseProvider,
      Provider<HideCommentSource> hideCommentSourceProvider,
      Provider<DeleteCommentSource> deleteCommentSourceProvider,
      Provider<RemoveCommentSource> removeCommentSourceProvider,
      Provider<ReportCommentUseCase> reportCommentUseCaseProvider) {
    return new ProvideProfileInjectorFactory(module, userProfileUseCaseProvider, userFollowersUseCaseProvider, userCommentsUseCaseProvider, hideCommentSourceProvider, deleteCommentSourceProvider, removeCommentSourceProvider, reportCommentUseCaseProvider);
  }

  // Arguments pass straight through by position. The HideCommentSource therefore arrives as the
  // module's fourth argument, the DeleteCommentSource as the fifth and the RemoveCommentSource as
  // the sixth. Reordering parameters here or in the module changes which collaborator the
  // presenter receives.
  public static UserCommentsPresenter provideUserProfileInteractor(PlacesModule instance,
      UserProfileUseCase useCase, UserFollowersUseCase userImages,
      UserCommentsUseCase userReviews, HideCommentSource likeComment,
      DeleteCommentSource unlikeComment, RemoveCommentSource deleteComment,
      ReportCommentUseCase reportComment) {
    // A null presenter from the module throws NullPointerException instead of being injected.
    return Preconditions.checkNotNull(instance.provideUserProfileInteractor(useCase, userImages, userReviews, likeComment, unlikeComment, deleteComment, reportComment), "Cannot return null from a non-@Nullable @Provides method");
  }
}
