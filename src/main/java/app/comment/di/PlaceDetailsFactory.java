package app.comment.di;

import app.place.remote.AddCommentUseCase;
import app.place.remote.PlaceRepository2;

/**
 * Supplies the AddCommentUseCase. The module's provideAddCommentUseCase builds it from a
 * PlaceRepository2 taken from the provider.
 */
public final class PlaceDetailsFactory implements c9.a_2<AddCommentUseCase> {
  private final AddCommentModule module;

  private final c9.a_2<PlaceRepository2> placeRepositoryProvider;

  public PlaceDetailsFactory(
		  AddCommentModule module, c9.a_2<PlaceRepository2> placeRepositoryProvider) {
    this.module = module;
    this.placeRepositoryProvider = placeRepositoryProvider;
  }

  @Override
  public AddCommentUseCase get() {
    return providePlaceDetails(module, placeRepositoryProvider.get());
  }

  public static PlaceDetailsFactory create(
		  AddCommentModule module, c9.a_2<PlaceRepository2> placeRepositoryProvider) {
    return new PlaceDetailsFactory(module, placeRepositoryProvider);
  }

  public static AddCommentUseCase providePlaceDetails(
		  AddCommentModule instance, PlaceRepository2 placeRepository) {
    return u7.b_2.c(
        instance.provideAddCommentUseCase(placeRepository),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
