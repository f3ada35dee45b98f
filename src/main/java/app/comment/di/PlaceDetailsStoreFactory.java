/*
 * Supplies the CommentSource by giving a PlaceRepository2 from its provider to
 * AddCommentModule.provideDeleteCommentImagesUseCase. get() fetches the repository each time it
 * runs, and the static method accepts one directly.
 */
package app.comment.di;

import app.place.remote.CommentSource;
import app.place.remote.PlaceRepository2;

public final class PlaceDetailsStoreFactory implements javax.inject.Provider<CommentSource> {
  private final AddCommentModule module;

  private final javax.inject.Provider<PlaceRepository2> placeRepositoryProvider;

  public PlaceDetailsStoreFactory(
		  AddCommentModule module, javax.inject.Provider<PlaceRepository2> placeRepositoryProvider) {
    this.module = module;
    this.placeRepositoryProvider = placeRepositoryProvider;
  }

  @Override
  public CommentSource get() {
    return provideDeleteCommentImagesUseCase(module, placeRepositoryProvider.get());
  }

  public static PlaceDetailsStoreFactory create(
		  AddCommentModule module, javax.inject.Provider<PlaceRepository2> placeRepositoryProvider) {
    return new PlaceDetailsStoreFactory(module, placeRepositoryProvider);
  }

  public static CommentSource provideDeleteCommentImagesUseCase(
		  AddCommentModule instance, PlaceRepository2 placeRepository) {
    // A null CommentSource from the module is turned into a NullPointerException with the message
    // below.
    return dagger.internal.Preconditions.checkNotNull(
        instance.provideDeleteCommentImagesUseCase(placeRepository),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
