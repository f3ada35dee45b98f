/*
 * Supplies a HideCommentSource by giving the PlaceRepository2 from its provider to
 * RepliesModule.provideLikeCommentUseCase. The get method reads the repository and then calls the
 * static providePlaceFavoritesUseCase, which performs the module call and the null check. The
 * create method builds the factory during component wiring.
 */
package places.di2;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import app.place.remote.HideCommentSource;
import app.place.remote.PlaceRepository2;

public final class PlaceFavoritesUseCaseFactory implements Provider<HideCommentSource> {
  private final RepliesModule module;

  private final Provider<PlaceRepository2> remoteSourceProvider;

  public PlaceFavoritesUseCaseFactory(RepliesModule module,
      Provider<PlaceRepository2> remoteSourceProvider) {
    this.module = module;
    this.remoteSourceProvider = remoteSourceProvider;
  }

  @Override
  public HideCommentSource get() {
    // Nothing here caches the result, so repeated calls ask the module again unless the caller
    // wraps this factory in DoubleCheck.
    return providePlaceFavoritesUseCase(module, remoteSourceProvider.get());
  }

  public static PlaceFavoritesUseCaseFactory create(final RepliesModule module,
      final Provider<PlaceRepository2> remoteSourceProvider) {
    return new PlaceFavoritesUseCaseFactory(module, remoteSourceProvider);
  }

  public static HideCommentSource providePlaceFavoritesUseCase(final RepliesModule instance,
      final PlaceRepository2 remoteSource) {
    // A null from provideLikeCommentUseCase becomes a NullPointerException carrying this message.
    return Preconditions.checkNotNull(instance.provideLikeCommentUseCase(remoteSource), "Cannot return null from a non-@Nullable @Provides method");
  }
}
