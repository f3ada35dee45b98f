/*
 * Obtains a HideCommentSource from PlaceModule.provideLikeCommentUseCase, passing in the
 * PlaceRepository2 from the held provider. Nothing is stored between calls, and
 * DaggerPlacesComponent caches the result by wrapping this factory. The presenter factory receives
 * it as its hideCommentSourceProvider.
 */
package app.place.di2;

import app.place.remote.HideCommentSource;
import app.place.remote.PlaceRepository2;

import javax.inject.Provider;
import dagger.internal.Preconditions;

/**
 * @see PlaceModule#provideLikeCommentUseCase(PlaceRepository2)
 */
public final class ProvideLikeCommentUseCaseFactory implements Provider<HideCommentSource> {
  private final PlaceModule module;

  private final Provider<PlaceRepository2> dataProvider;

  public ProvideLikeCommentUseCaseFactory(PlaceModule module, Provider<PlaceRepository2> dataProvider) {
    this.module = module;
    this.dataProvider = dataProvider;
  }

  @Override
  public HideCommentSource get() {
    // A null module result throws NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideLikeCommentUseCase(dataProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ProvideLikeCommentUseCaseFactory create(PlaceModule module, Provider<PlaceRepository2> dataProvider) {
    return new ProvideLikeCommentUseCaseFactory(module, dataProvider);
  }

  /** Proxies {@link PlaceModule#provideLikeCommentUseCase(PlaceRepository2)}. */
  public static HideCommentSource provideLikeCommentUseCase(PlaceModule instance, PlaceRepository2 data) {
    // Static variant that takes a built repository instead of a provider.
    return Preconditions.checkNotNull(
        instance.provideLikeCommentUseCase(data),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
