/*
 * Holds the PickupFragment the screen is built for and defines how each pickup dependency is made:
 * Retrofit service interfaces from a Retrofit, repository implementations from a service plus an
 * error-body converter, use cases from repositories, and PickupPresenter from all of them. The
 * fragment doubles as the PickupView, so the presenter talks back to the fragment passed to the
 * constructor. Apart from that fragment the methods keep no state and return a new object per
 * call; one-per-component reuse comes from the caller caching their results.
 */
package app.pickup.di;

import android.content.res.AssetManager;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

import app.config2.Session;
import sd.lemon.app.di.LemonTaxiApi;
import sd.lemon.app.di.LemonTaxiApiRx2;
import sd.lemon.app.di.PerActivity;
import sd.lemon.data.cartype.CarTypeApiImpl;
import sd.lemon.data.cartype.CarTypeRetrofitService;
import sd.lemon.data.driver.DriversApiImpl;
import sd.lemon.data.driver.DriversRetrofitService;
import sd.lemon.data.map.MapRetrofitService;
import sd.lemon.domain.ApiErrorResponse;
import sd.lemon.domain.cartype.CarTypeRepository;
import sd.lemon.domain.cartype.GetCarTypesUseCase;
import sd.lemon.domain.driver.DriversRepository;
import sd.lemon.domain.driver.GetNearbyDriversUseCase;
import sd.lemon.taxi.pickup.PickupFragment;
import sd.lemon.taxi.pickup.PickupPresenter;
import sd.lemon.taxi.pickup.PickupView;
import cartype.CarTypeCache;
import analytics.PreferencesManager;
import geocoding.ReverseGeocodingRepository;
import geocoding.MapRepository;
import geocoding.ReverseGeocodingUseCase;

public class PickupModule {
    /**
     * Returned unchanged as the view; if it is null, PickupViewFactory's null check fails when the
     * view is first requested.
     */
    private PickupFragment fragment;

    public PickupModule(PickupFragment fragment) {
        this.fragment = fragment;
    }

    @PerActivity
    public CarTypeRepository provideCarTypeRepository(
            CarTypeRetrofitService retrofitService,
            Converter<ResponseBody, ApiErrorResponse> responseBodyConverter
    ) {
        // CarTypeApiImpl is the concrete repository and receives the converter that maps a
        // ResponseBody to ApiErrorResponse.
        return new CarTypeApiImpl(
                retrofitService,
                responseBodyConverter
        );
    }

    @PerActivity
    public CarTypeRetrofitService provideCarTypeRetrofitService(@LemonTaxiApiRx2 Retrofit retrofit) {
        return retrofit.create(CarTypeRetrofitService.class);
    }

    @PerActivity
    public CarTypeCache providePreferenceStore(PreferencesManager preferencesManager) {
        return new CarTypeCache(preferencesManager);
    }

    @PerActivity
    public DriversRepository provideDriversRepository(
            DriversRetrofitService retrofitService,
            Converter<ResponseBody, ApiErrorResponse> responseBodyConverter
    ) {
        // DriversApiImpl is the concrete drivers repository, built from the service and the same
        // converter type used by the other repositories.
        return new DriversApiImpl(
                retrofitService,
                responseBodyConverter
        );
    }

    @PerActivity
    public GetCarTypesUseCase provideGetCarTypesUseCase(CarTypeRepository carTypeRepository) {
        return new GetCarTypesUseCase(carTypeRepository);
    }

    @PerActivity
    public GetNearbyDriversUseCase provideGetNearbyDriversUseCase(DriversRepository driversRepository) {
        return new GetNearbyDriversUseCase(driversRepository);
    }

    @PerActivity
    public MapRepository provideMapRepository(
            MapRetrofitService retrofitService,
            Converter<ResponseBody, ApiErrorResponse> responseBodyConverter
    ) {
        // ReverseGeocodingRepository is the MapRepository implementation used for this screen.
        return new ReverseGeocodingRepository(
                retrofitService,
                responseBodyConverter);
    }

    @PerActivity
    public MapRetrofitService provideMapRetrofitService(@LemonTaxiApiRx2 Retrofit retrofit) {
        return retrofit.create(MapRetrofitService.class);
    }

    @PerActivity
    public PickupPresenter providePickupPresenter(PickupView view, GetNearbyDriversUseCase getNearbyDriversUseCase, Session session, AssetManager assetManager, GetCarTypesUseCase getCarTypesUseCase, CarTypeCache carTypeCache, ReverseGeocodingUseCase reverseGeocodingUseCase) {
        return new PickupPresenter(view, getNearbyDriversUseCase, session, assetManager, getCarTypesUseCase, carTypeCache, reverseGeocodingUseCase);
    }

    @PerActivity
    public PickupView providePickupView() {
        // Returns the fragment itself, so the view and the injected fragment are one object when
        // the fragment given to the constructor is the one later injected.
        return fragment;
    }

    @PerActivity
    public DriversRetrofitService provideDriversRetrofitService(@LemonTaxiApi Retrofit retrofit) {
        return retrofit.create(DriversRetrofitService.class);
    }

    @PerActivity
    public ReverseGeocodingUseCase provideMapInteractor(MapRepository mapRepository) {
        // Builds the reverse geocoding use case on top of the map repository.
        return new ReverseGeocodingUseCase(mapRepository);
    }
}
