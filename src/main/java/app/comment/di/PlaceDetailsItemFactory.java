/*
 * Supplies the EditCommentUseCase by handing a PlaceRepository2 from its provider to
 * AddCommentModule.provideEditCommentUseCase. get() fetches the repository on every call, and the
 * static method can be used directly with a repository in hand.
 */
package app.comment.di;

import app.place.remote.EditCommentUseCase;
import app.place.remote.PlaceRepository2;

public final class PlaceDetailsItemFactory implements javax.inject.Provider<EditCommentUseCase> {
  private final AddCommentModule module;

  private final javax.inject.Provider<PlaceRepository2> placeRepositoryProvider;

  public PlaceDetailsItemFactory(
		  AddCommentModule module, javax.inject.Provider<PlaceRepository2> placeRepositoryProvider) {
    this.module = module;
    this.placeRepositoryProvider = placeRepositoryProvider;
  }

  @Override
  public EditCommentUseCase get() {
    return provideEditCommentUseCase(module, placeRepositoryProvider.get());
  }

  public static PlaceDetailsItemFactory create(
		  AddCommentModule module, javax.inject.Provider<PlaceRepository2> placeRepositoryProvider) {
    return new PlaceDetailsItemFactory(module, placeRepositoryProvider);
  }

  public static EditCommentUseCase provideEditCommentUseCase(
		  AddCommentModule instance, PlaceRepository2 placeRepository) {
    // If the module returns null, checkNotNull throws a NullPointerException with the message
    // below.
    return dagger.internal.Preconditions.checkNotNull(
        instance.provideEditCommentUseCase(placeRepository),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
