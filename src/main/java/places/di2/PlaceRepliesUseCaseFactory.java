/*
 * Supplies a DeleteCommentSource by giving the PlaceRepository2 from its provider to
 * RepliesModule.provideUnlikeCommentUseCase. The get method resolves the repository and then calls
 * the static providePlaceRepliesUseCase, which does the module call and the null check. The create
 * method wraps the constructor for component wiring.
 */
package places.di2;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import app.place.remote.DeleteCommentSource;
import app.place.remote.PlaceRepository2;

public final class PlaceRepliesUseCaseFactory implements Provider<DeleteCommentSource> {
  private final RepliesModule module;

  private final Provider<PlaceRepository2> remoteSourceProvider;

  public PlaceRepliesUseCaseFactory(RepliesModule module,
      Provider<PlaceRepository2> remoteSourceProvider) {
    this.module = module;
    this.remoteSourceProvider = remoteSourceProvider;
  }

  @Override
  public DeleteCommentSource get() {
    // The repository is read on every call, and reuse depends on the provider passed in being
    // cached.
    return providePlaceRepliesUseCase(module, remoteSourceProvider.get());
  }

  public static PlaceRepliesUseCaseFactory create(final RepliesModule module,
      final Provider<PlaceRepository2> remoteSourceProvider) {
    return new PlaceRepliesUseCaseFactory(module, remoteSourceProvider);
  }

  public static DeleteCommentSource providePlaceRepliesUseCase(final RepliesModule instance,
      final PlaceRepository2 remoteSource) {
    // If the module returns null, this throws NullPointerException with this message instead of
    // injecting null.
    return Preconditions.checkNotNull(instance.provideUnlikeCommentUseCase(remoteSource), "Cannot return null from a non-@Nullable @Provides method");
  }
}
