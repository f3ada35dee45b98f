/*
 * Supplies the AddCommentUseCase by passing a PlaceRepository2 from its provider to
 * AddCommentModule.provideAddCommentUseCase. get() resolves the repository on each call, and the
 * static method serves callers that already hold a repository.
 */
package app.comment.di;

import app.place.remote.AddCommentUseCase;
import app.place.remote.PlaceRepository2;

public final class PlaceDetailsFactory implements javax.inject.Provider<AddCommentUseCase> {
  private final AddCommentModule module;

  private final javax.inject.Provider<PlaceRepository2> placeRepositoryProvider;

  public PlaceDetailsFactory(
		  AddCommentModule module, javax.inject.Provider<PlaceRepository2> placeRepositoryProvider) {
    this.module = module;
    this.placeRepositoryProvider = placeRepositoryProvider;
  }

  @Override
  public AddCommentUseCase get() {
    return provideAddCommentUseCase(module, placeRepositoryProvider.get());
  }

  public static PlaceDetailsFactory create(
		  AddCommentModule module, javax.inject.Provider<PlaceRepository2> placeRepositoryProvider) {
    return new PlaceDetailsFactory(module, placeRepositoryProvider);
  }

  public static AddCommentUseCase provideAddCommentUseCase(
		  AddCommentModule instance, PlaceRepository2 placeRepository) {
    // A null use case from the module becomes a NullPointerException with the message below.
    return dagger.internal.Preconditions.checkNotNull(
        instance.provideAddCommentUseCase(placeRepository),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
