package app.comment.di;

import app.place.remote.EditCommentUseCase;
import app.place.remote.PlaceRepository2;

/**
 * Supplies the EditCommentUseCase, built by the module's provideEditCommentUseCase from a
 * PlaceRepository2. In the add-comment component, this factory and the add and source factories
 * all read from one apiProvider.
 */
public final class PlaceDetailsItemFactory implements c9.a_2<EditCommentUseCase> {
  private final AddCommentModule module;

  private final c9.a_2<PlaceRepository2> placeRepositoryProvider;

  public PlaceDetailsItemFactory(
		  AddCommentModule module, c9.a_2<PlaceRepository2> placeRepositoryProvider) {
    this.module = module;
    this.placeRepositoryProvider = placeRepositoryProvider;
  }

  @Override
  public EditCommentUseCase get() {
    // The repository provider is queried on every call.
    return providePlaceDetailsItem(module, placeRepositoryProvider.get());
  }

  public static PlaceDetailsItemFactory create(
		  AddCommentModule module, c9.a_2<PlaceRepository2> placeRepositoryProvider) {
    return new PlaceDetailsItemFactory(module, placeRepositoryProvider);
  }

  public static EditCommentUseCase providePlaceDetailsItem(
		  AddCommentModule instance, PlaceRepository2 placeRepository) {
    return u7.b_2.c(
        instance.provideEditCommentUseCase(placeRepository),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
