/*
 * Supplies PickupPresenter by pulling seven dependencies from their providers and passing them to
 * PickupModule.providePickupPresenter. get() resolves every provider, in constructor order, on
 * each call, while the static providePickupPresenter performs the module call and the null check
 * and also accepts instances built elsewhere. In DaggerPickupComponent this factory is wrapped in
 * DoubleCheck, so its get() runs once per component and the whole dependency chain is built at
 * that moment.
 */
package app.pickup.di;

import android.content.res.AssetManager;

import app.config2.Session;
import sd.lemon.domain.cartype.GetCarTypesUseCase;
import sd.lemon.domain.driver.GetNearbyDriversUseCase;
import sd.lemon.taxi.pickup.PickupPresenter;
import sd.lemon.taxi.pickup.PickupView;
import cartype.CarTypeCache;
import geocoding.ReverseGeocodingUseCase;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class PickupPresenterFactory implements Provider<PickupPresenter> {
  private final PickupModule module;

  private final Provider<PickupView> pickupViewProvider;

  private final Provider<GetNearbyDriversUseCase> getNearbyDriversUseCaseProvider;

  private final Provider<Session> sessionProvider;

  private final Provider<AssetManager> assetManagerProvider;

  private final Provider<GetCarTypesUseCase> getCarTypesUseCaseProvider;

  private final Provider<CarTypeCache> preferenceStoreProvider;

  private final Provider<ReverseGeocodingUseCase> mapInteractorProvider;

  public PickupPresenterFactory(PickupModule module, Provider<PickupView> pickupViewProvider,
      Provider<GetNearbyDriversUseCase> getNearbyDriversUseCaseProvider,
      Provider<Session> sessionProvider, Provider<AssetManager> assetManagerProvider,
      Provider<GetCarTypesUseCase> getCarTypesUseCaseProvider,
      Provider<CarTypeCache> preferenceStoreProvider,
      Provider<ReverseGeocodingUseCase> mapInteractorProvider) {
    this.module = module;
    this.pickupViewProvider = pickupViewProvider;
    this.getNearbyDriversUseCaseProvider = getNearbyDriversUseCaseProvider;
    this.sessionProvider = sessionProvider;
    this.assetManagerProvider = assetManagerProvider;
    this.getCarTypesUseCaseProvider = getCarTypesUseCaseProvider;
    this.preferenceStoreProvider = preferenceStoreProvider;
    this.mapInteractorProvider = mapInteractorProvider;
  }

  @Override
  public PickupPresenter get() {
    // Each provider.get() may build a chain of its own: the first request to
    // getCarTypesUseCaseProvider, for example, creates the CarTypeRetrofitService, then the
    // CarTypeRepository, then the use case. Arguments are evaluated left to right, so the view is
    // resolved before any of the network-backed dependencies.
    return providePickupPresenter(module, pickupViewProvider.get(), getNearbyDriversUseCaseProvider.get(), sessionProvider.get(), assetManagerProvider.get(), getCarTypesUseCaseProvider.get(), preferenceStoreProvider.get(), mapInteractorProvider.get());
  }

  public static PickupPresenterFactory create(PickupModule module,
      Provider<PickupView> pickupViewProvider,
      Provider<GetNearbyDriversUseCase> getNearbyDriversUseCaseProvider,
      Provider<Session> sessionProvider, Provider<AssetManager> assetManagerProvider,
      Provider<GetCarTypesUseCase> getCarTypesUseCaseProvider,
      Provider<CarTypeCache> preferenceStoreProvider,
      Provider<ReverseGeocodingUseCase> mapInteractorProvider) {
    return new PickupPresenterFactory(module, pickupViewProvider, getNearbyDriversUseCaseProvider, sessionProvider, assetManagerProvider, getCarTypesUseCaseProvider, preferenceStoreProvider, mapInteractorProvider);
  }

  public static PickupPresenter providePickupPresenter(PickupModule instance, PickupView view,
      GetNearbyDriversUseCase getNearbyDriversUseCase, Session session,
      AssetManager assetManager, GetCarTypesUseCase getCarTypesUseCase, CarTypeCache carTypeCache,
      ReverseGeocodingUseCase reverseGeocodingUseCase) {
    // A null presenter from the module throws NullPointerException with this message, before any
    // fragment receives it.
    return Preconditions.checkNotNull(instance.providePickupPresenter(view, getNearbyDriversUseCase, session, assetManager, getCarTypesUseCase, carTypeCache, reverseGeocodingUseCase), "Cannot return null from a non-@Nullable @Provides method");
  }
}
