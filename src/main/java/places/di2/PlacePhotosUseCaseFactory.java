/*
 * Supplies an EditCommentUseCase by handing the PlaceRepository2 from its provider to
 * RepliesModule.provideEditCommentUseCase. The get method resolves the repository first and then
 * delegates to the static providePlacePhotosUseCase, which callers can also use with a repository
 * they already hold.
 */
package places.di2;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import app.place.remote.EditCommentUseCase;
import app.place.remote.PlaceRepository2;

public final class PlacePhotosUseCaseFactory implements Provider<EditCommentUseCase> {
  private final RepliesModule module;

  private final Provider<PlaceRepository2> remoteSourceProvider;

  public PlacePhotosUseCaseFactory(RepliesModule module,
      Provider<PlaceRepository2> remoteSourceProvider) {
    this.module = module;
    this.remoteSourceProvider = remoteSourceProvider;
  }

  @Override
  public EditCommentUseCase get() {
    // Each call reads the repository provider again and asks the module for a fresh result.
    return providePlacePhotosUseCase(module, remoteSourceProvider.get());
  }

  public static PlacePhotosUseCaseFactory create(final RepliesModule module,
      final Provider<PlaceRepository2> remoteSourceProvider) {
    return new PlacePhotosUseCaseFactory(module, remoteSourceProvider);
  }

  public static EditCommentUseCase providePlacePhotosUseCase(final RepliesModule instance,
      final PlaceRepository2 remoteSource) {
    // A null result from the module is rejected with NullPointerException instead of being passed
    // on.
    return Preconditions.checkNotNull(instance.provideEditCommentUseCase(remoteSource), "Cannot return null from a non-@Nullable @Provides method");
  }
}
