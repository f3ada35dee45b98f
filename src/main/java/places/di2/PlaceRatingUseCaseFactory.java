/*
 * Supplies a CommentPageUseCase by handing the PlaceRepository2 from its provider to
 * RepliesModule.provideGetCommentRepliesUseCase. The get method resolves the repository and
 * delegates to the static providePlaceRatingUseCase. The create method is the entry point that
 * PlacesComponentImpl uses when it wires the presenter graph.
 */
package places.di2;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import app.place.remote.CommentPageUseCase;
import app.place.remote.PlaceRepository2;

public final class PlaceRatingUseCaseFactory implements Provider<CommentPageUseCase> {
  private final RepliesModule module;

  private final Provider<PlaceRepository2> remoteSourceProvider;

  public PlaceRatingUseCaseFactory(RepliesModule module,
      Provider<PlaceRepository2> remoteSourceProvider) {
    this.module = module;
    this.remoteSourceProvider = remoteSourceProvider;
  }

  @Override
  public CommentPageUseCase get() {
    // The result is not cached here, and PlacesComponentImpl adds DoubleCheck so that one instance
    // is shared.
    return providePlaceRatingUseCase(module, remoteSourceProvider.get());
  }

  public static PlaceRatingUseCaseFactory create(final RepliesModule module,
      final Provider<PlaceRepository2> remoteSourceProvider) {
    return new PlaceRatingUseCaseFactory(module, remoteSourceProvider);
  }

  public static CommentPageUseCase providePlaceRatingUseCase(final RepliesModule instance,
      final PlaceRepository2 remoteSource) {
    // A null from provideGetCommentRepliesUseCase throws NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideGetCommentRepliesUseCase(remoteSource), "Cannot return null from a non-@Nullable @Provides method");
  }
}
