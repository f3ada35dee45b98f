/*
 * Supplies an UpdateCommentUseCase by passing a PlaceRepository2 to
 * RepliesModule.provideAddReplyUseCase. Each get reads the repository from the held provider, then
 * the static providePlaceDetailsUseCase makes the module call and checks for null. The create
 * method is the static entry point that PlacesComponentImpl uses to wire this factory.
 */
package places.di2;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import app.place.remote.PlaceRepository2;
import app.place.remote.UpdateCommentUseCase;

public final class PlaceDetailsUseCaseFactory implements Provider<UpdateCommentUseCase> {
  private final RepliesModule module;

  private final Provider<PlaceRepository2> remoteSourceProvider;

  public PlaceDetailsUseCaseFactory(RepliesModule module,
      Provider<PlaceRepository2> remoteSourceProvider) {
    this.module = module;
    this.remoteSourceProvider = remoteSourceProvider;
  }

  @Override
  public UpdateCommentUseCase get() {
    // A new use case is built on every call, so sharing one depends on the caller wrapping this
    // factory, as PlacesComponentImpl does with DoubleCheck.
    return providePlaceDetailsUseCase(module, remoteSourceProvider.get());
  }

  public static PlaceDetailsUseCaseFactory create(final RepliesModule module,
      final Provider<PlaceRepository2> remoteSourceProvider) {
    return new PlaceDetailsUseCaseFactory(module, remoteSourceProvider);
  }

  public static UpdateCommentUseCase providePlaceDetailsUseCase(final RepliesModule instance,
      final PlaceRepository2 remoteSource) {
    // If the module returns null, this throws NullPointerException with this message instead of
    // injecting null.
    return Preconditions.checkNotNull(instance.provideAddReplyUseCase(remoteSource), "Cannot return null from a non-@Nullable @Provides method");
  }
}
