/*
 * Supplies a PlaceRemovalSource by passing a PlaceRepository2 to
 * PlaceModule.provideAddPlaceToFavoritesUseCase. The repository is read from the held provider on
 * every get. DaggerPlacesComponent passes a cached repository provider and wraps this factory in
 * DoubleCheck, so there it runs once per component.
 */
package app.place.di2;

import app.place.remote.PlaceRemovalSource;
import app.place.remote.PlaceRepository2;

import javax.inject.Provider;
import dagger.internal.Preconditions;

/**
 * @see PlaceModule#provideAddPlaceToFavoritesUseCase(PlaceRepository2)
 */
public final class ProvideAddPlaceToFavoritesUseCaseFactory implements Provider<PlaceRemovalSource> {
  private final PlaceModule module;

  private final Provider<PlaceRepository2> dataProvider;

  public ProvideAddPlaceToFavoritesUseCaseFactory(PlaceModule module, Provider<PlaceRepository2> dataProvider) {
    this.module = module;
    this.dataProvider = dataProvider;
  }

  @Override
  public PlaceRemovalSource get() {
    // Any null returned by the module method throws NullPointerException with the message below
    // instead of reaching the caller.
    return Preconditions.checkNotNull(
        module.provideAddPlaceToFavoritesUseCase(dataProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ProvideAddPlaceToFavoritesUseCaseFactory create(PlaceModule module, Provider<PlaceRepository2> dataProvider) {
    return new ProvideAddPlaceToFavoritesUseCaseFactory(module, dataProvider);
  }

  /** Proxies {@link PlaceModule#provideAddPlaceToFavoritesUseCase(PlaceRepository2)}. */
  public static PlaceRemovalSource provideAddPlaceToFavoritesUseCase(PlaceModule instance, PlaceRepository2 data) {
    // Applies the same null check as get, for callers that already hold the module and a
    // repository and have no provider.
    return Preconditions.checkNotNull(
        instance.provideAddPlaceToFavoritesUseCase(data),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
