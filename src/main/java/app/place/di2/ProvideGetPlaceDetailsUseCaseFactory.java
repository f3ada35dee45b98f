/*
 * Creates a PlaceLocationUseCase through PlaceModule.provideGetPlaceDetailsUseCase, supplying the
 * PlaceRepository2 read from the held provider on each get. In DaggerPlacesComponent this is the
 * first presenter dependency fetched. It is cached there, so the module method runs once per
 * component.
 */
package app.place.di2;

import app.place.remote.PlaceLocationUseCase;
import app.place.remote.PlaceRepository2;

import javax.inject.Provider;
import dagger.internal.Preconditions;

/**
 * @see PlaceModule#provideGetPlaceDetailsUseCase(PlaceRepository2)
 */
public final class ProvideGetPlaceDetailsUseCaseFactory implements Provider<PlaceLocationUseCase> {
  private final PlaceModule module;

  private final Provider<PlaceRepository2> dataProvider;

  public ProvideGetPlaceDetailsUseCaseFactory(PlaceModule module, Provider<PlaceRepository2> dataProvider) {
    this.module = module;
    this.dataProvider = dataProvider;
  }

  @Override
  public PlaceLocationUseCase get() {
    // A null from the module is not passed on; it throws NullPointerException with the message
    // shown.
    return Preconditions.checkNotNull(
        module.provideGetPlaceDetailsUseCase(dataProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ProvideGetPlaceDetailsUseCaseFactory create(PlaceModule module, Provider<PlaceRepository2> dataProvider) {
    return new ProvideGetPlaceDetailsUseCaseFactory(module, dataProvider);
  }

  /** Proxies {@link PlaceModule#provideGetPlaceDetailsUseCase(PlaceRepository2)}. */
  public static PlaceLocationUseCase provideGetPlaceDetailsUseCase(PlaceModule instance, PlaceRepository2 data) {
    // Same conversion without providers, for callers that already hold both values.
    return Preconditions.checkNotNull(
        instance.provideGetPlaceDetailsUseCase(data),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
