/*
 * Supplies a RemoveCommentSource by passing the PlaceRepository2 from its provider to
 * RepliesModule.provideDeleteCommentUseCase. The get method resolves the repository and then calls
 * the static providePlaceReviewsUseCase, which makes the module call and checks for null. The
 * create method builds the factory for component wiring.
 */
package places.di2;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import app.place.remote.PlaceRepository2;
import app.place.remote.RemoveCommentSource;

public final class PlaceReviewsUseCaseFactory implements Provider<RemoveCommentSource> {
  private final RepliesModule module;

  private final Provider<PlaceRepository2> remoteSourceProvider;

  public PlaceReviewsUseCaseFactory(RepliesModule module,
      Provider<PlaceRepository2> remoteSourceProvider) {
    this.module = module;
    this.remoteSourceProvider = remoteSourceProvider;
  }

  @Override
  public RemoveCommentSource get() {
    // Each call repeats both the provider read and the module call, so a shared instance needs a
    // DoubleCheck wrapper.
    return providePlaceReviewsUseCase(module, remoteSourceProvider.get());
  }

  public static PlaceReviewsUseCaseFactory create(final RepliesModule module,
      final Provider<PlaceRepository2> remoteSourceProvider) {
    return new PlaceReviewsUseCaseFactory(module, remoteSourceProvider);
  }

  public static RemoveCommentSource providePlaceReviewsUseCase(final RepliesModule instance,
      final PlaceRepository2 remoteSource) {
    // A null result from the module is rejected with NullPointerException and this message.
    return Preconditions.checkNotNull(instance.provideDeleteCommentUseCase(remoteSource), "Cannot return null from a non-@Nullable @Provides method");
  }
}
