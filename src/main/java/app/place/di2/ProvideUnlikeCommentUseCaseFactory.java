/*
 * Obtains a DeleteCommentSource from PlaceModule.provideUnlikeCommentUseCase, passing the
 * PlaceRepository2 from the held provider. The factory stores nothing between calls.
 * DaggerPlacesComponent caches it per component and feeds it to the presenter as
 * deleteCommentSourceProvider.
 */
package app.place.di2;

import app.place.remote.DeleteCommentSource;
import app.place.remote.PlaceRepository2;

import javax.inject.Provider;
import dagger.internal.Preconditions;

/**
 * @see PlaceModule#provideUnlikeCommentUseCase(PlaceRepository2)
 */
public final class ProvideUnlikeCommentUseCaseFactory implements Provider<DeleteCommentSource> {
  private final PlaceModule module;

  private final Provider<PlaceRepository2> dataProvider;

  public ProvideUnlikeCommentUseCaseFactory(PlaceModule module, Provider<PlaceRepository2> dataProvider) {
    this.module = module;
    this.dataProvider = dataProvider;
  }

  @Override
  public DeleteCommentSource get() {
    // A null from the module surfaces as a NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideUnlikeCommentUseCase(dataProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ProvideUnlikeCommentUseCaseFactory create(PlaceModule module, Provider<PlaceRepository2> dataProvider) {
    return new ProvideUnlikeCommentUseCaseFactory(module, dataProvider);
  }

  /** Proxies {@link PlaceModule#provideUnlikeCommentUseCase(PlaceRepository2)}. */
  public static DeleteCommentSource provideUnlikeCommentUseCase(PlaceModule instance, PlaceRepository2 data) {
    // Static form taking a built repository, with the same null rule.
    return Preconditions.checkNotNull(
        instance.provideUnlikeCommentUseCase(data),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
