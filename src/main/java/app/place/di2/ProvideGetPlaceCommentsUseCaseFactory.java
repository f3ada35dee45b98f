/*
 * Yields a PlaceCommentsUseCase by calling PlaceModule.provideGetPlaceCommentsUseCase with the
 * PlaceRepository2 from the held provider. The factory keeps no result, so caching depends on its
 * caller. DaggerPlacesComponent wraps it in DoubleCheck and gives it the same repository the other
 * use-case factories get.
 */
package app.place.di2;

import app.place.remote.PlaceCommentsUseCase;
import app.place.remote.PlaceRepository2;

import javax.inject.Provider;
import dagger.internal.Preconditions;

/**
 * @see PlaceModule#provideGetPlaceCommentsUseCase(PlaceRepository2)
 */
public final class ProvideGetPlaceCommentsUseCaseFactory implements Provider<PlaceCommentsUseCase> {
  private final PlaceModule module;

  private final Provider<PlaceRepository2> dataProvider;

  public ProvideGetPlaceCommentsUseCaseFactory(PlaceModule module, Provider<PlaceRepository2> dataProvider) {
    this.module = module;
    this.dataProvider = dataProvider;
  }

  @Override
  public PlaceCommentsUseCase get() {
    // The repository is fetched first, then the module is called, and a null return throws
    // NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideGetPlaceCommentsUseCase(dataProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ProvideGetPlaceCommentsUseCaseFactory create(PlaceModule module, Provider<PlaceRepository2> dataProvider) {
    return new ProvideGetPlaceCommentsUseCaseFactory(module, dataProvider);
  }

  /** Proxies {@link PlaceModule#provideGetPlaceCommentsUseCase(PlaceRepository2)}. */
  public static PlaceCommentsUseCase provideGetPlaceCommentsUseCase(PlaceModule instance, PlaceRepository2 data) {
    // Direct form of get for a caller that already has the module and repository.
    return Preconditions.checkNotNull(
        instance.provideGetPlaceCommentsUseCase(data),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
