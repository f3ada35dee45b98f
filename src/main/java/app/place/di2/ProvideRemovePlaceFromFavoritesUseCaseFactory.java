/*
 * Supplies a PlaceHideSource by handing the PlaceRepository2 from the held provider to
 * PlaceModule.provideRemovePlaceFromFavoritesUseCase. Each get repeats both steps.
 * DaggerPlacesComponent wraps this factory in DoubleCheck, so there the module method runs once
 * per component against the shared repository.
 */
package app.place.di2;

import app.place.remote.PlaceHideSource;
import app.place.remote.PlaceRepository2;

import javax.inject.Provider;
import dagger.internal.Preconditions;

/**
 * @see PlaceModule#provideRemovePlaceFromFavoritesUseCase(PlaceRepository2)
 */
public final class ProvideRemovePlaceFromFavoritesUseCaseFactory implements Provider<PlaceHideSource> {
  private final PlaceModule module;

  private final Provider<PlaceRepository2> dataProvider;

  public ProvideRemovePlaceFromFavoritesUseCaseFactory(PlaceModule module, Provider<PlaceRepository2> dataProvider) {
    this.module = module;
    this.dataProvider = dataProvider;
  }

  @Override
  public PlaceHideSource get() {
    // The repository is read first, and a null from the module throws NullPointerException with
    // the message below.
    return Preconditions.checkNotNull(
        module.provideRemovePlaceFromFavoritesUseCase(dataProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ProvideRemovePlaceFromFavoritesUseCaseFactory create(PlaceModule module, Provider<PlaceRepository2> dataProvider) {
    return new ProvideRemovePlaceFromFavoritesUseCaseFactory(module, dataProvider);
  }

  /** Proxies {@link PlaceModule#provideRemovePlaceFromFavoritesUseCase(PlaceRepository2)}. */
  public static PlaceHideSource provideRemovePlaceFromFavoritesUseCase(PlaceModule instance, PlaceRepository2 data) {
    // Static path for callers with a module and repository in hand; nothing is cached.
    return Preconditions.checkNotNull(
        instance.provideRemovePlaceFromFavoritesUseCase(data),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
