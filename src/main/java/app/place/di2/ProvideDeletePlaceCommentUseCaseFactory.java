/*
 * Produces a RemoveCommentSource from PlaceModule.provideDeletePlaceCommentUseCase, feeding it the
 * PlaceRepository2 taken from the held provider. Each get calls the module again. In
 * DaggerPlacesComponent this factory is wrapped so the module method runs once per component,
 * against the shared repository.
 */
package app.place.di2;

import app.place.remote.PlaceRepository2;
import app.place.remote.RemoveCommentSource;

import javax.inject.Provider;
import dagger.internal.Preconditions;

/**
 * @see PlaceModule#provideDeletePlaceCommentUseCase(PlaceRepository2)
 */
public final class ProvideDeletePlaceCommentUseCaseFactory implements Provider<RemoveCommentSource> {
  private final PlaceModule module;

  private final Provider<PlaceRepository2> dataProvider;

  public ProvideDeletePlaceCommentUseCaseFactory(PlaceModule module, Provider<PlaceRepository2> dataProvider) {
    this.module = module;
    this.dataProvider = dataProvider;
  }

  @Override
  public RemoveCommentSource get() {
    // A null result from the module surfaces as a NullPointerException carrying the message below.
    return Preconditions.checkNotNull(
        module.provideDeletePlaceCommentUseCase(dataProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ProvideDeletePlaceCommentUseCaseFactory create(PlaceModule module, Provider<PlaceRepository2> dataProvider) {
    return new ProvideDeletePlaceCommentUseCaseFactory(module, dataProvider);
  }

  /** Proxies {@link PlaceModule#provideDeletePlaceCommentUseCase(PlaceRepository2)}. */
  public static RemoveCommentSource provideDeletePlaceCommentUseCase(PlaceModule instance, PlaceRepository2 data) {
    // Static route for callers holding ready values; no provider is read and nothing is cached.
    return Preconditions.checkNotNull(
        instance.provideDeletePlaceCommentUseCase(data),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
