/*
 * Drives a pickup or drop-off map screen: it tracks one chosen point, decides which location input
 * may overwrite it, and tells a PickupView what to show. init sets the mode, car type and starting
 * point; onMapReady and the permission and location callbacks then move the point, and a camera
 * move or a car-type choice restarts the nearby-driver polling. In PICKUP mode a timer asks
 * GetNearbyDriversUseCase for drivers around the point on each tick, while in DROP_OFF mode
 * polling does nothing. Car types come from a cache when it is valid, else from
 * GetCarTypesUseCase, and a SHARE type's geohashes gate confirmation. RxJava 1 subscriptions and
 * RxJava 2 disposables are both held here and cleared by stopUpdates.
 */
package sd.lemon.taxi.pickup;

import android.content.res.AssetManager;
import android.location.Location;
import android.text.TextUtils;
import android.util.Log;

import app.config2.Session;
import geocoding.ReverseGeocodingUseCase;
import app.geocoding.model.ReverseGeocodingResponse;
import sd.lemon.domain.cartype.CarType;
import sd.lemon.domain.cartype.GetCarTypesUseCase;
import sd.lemon.domain.driver.DriverLocation;
import sd.lemon.domain.driver.GetNearbyDriversUseCase;
import sd.lemon.domain.driver.NearbyDriverResponse;
import sd.lemon.domain.exceptions.UnauthorizeException;

import cartype.CarTypeCacheHelper;

import com.fonfon.kgeohash.GeoHash;
import com.google.android.gms.maps.model.LatLng;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class PickupPresenter {

    /**
     * Fallback point used when init gets no last location and when location permission is denied;
     * it is always tagged LocationSource.KRT_CENTER.
     */
    public static final Double DEFAULT_LATITUDE = 15.5888852;
    public static final Double DEFAULT_LONGITUDE = 32.5243864;

    /**
     * The source decides priority: updateLastKnownLocation applies only over null or KRT_CENTER,
     * and onLocationChanged applies only over LAST_KNOWN_LOCATION or KRT_CENTER, so neither
     * callback replaces a LAST_SELECTED_LOCATION or GPS_LOCATION point.
     */
    public enum LocationSource {
        LAST_KNOWN_LOCATION,
        GPS_LOCATION,
        LAST_SELECTED_LOCATION,
        KRT_CENTER
    }

    public enum PickupMode {
        PICKUP, DROP_OFF
    }

    private LocationSource locationSource;

    private PickupMode mode;
    /**
     * Set false in the constructor and in init and true only in onMapReady; while it is false,
     * updateLocation2 stores the point but skips the zoom and the location button.
     */
    private Boolean mapReady;
    private boolean hasLocationPermission;
    /**
     * Set by onResume so that a later onPermissionGranted asks for a location update; only init
     * clears it again.
     */
    private boolean locationRequestPending;

    private final PickupView view;
    private final GetNearbyDriversUseCase getNearbyDriversUseCase;
    private final ReverseGeocodingUseCase addressUseCase;
    private GetCarTypesUseCase getCarTypesUseCase;
    private final Session settings;
    private AssetManager assetManager;

    /**
     * Current point, null until init or a location callback sets it.
     */
    private Double latitude;
    private Double longitude;
    /**
     * Used only by onMapReady; location updates that ask for a zoom use 17 instead.
     */
    private final float defaultZoom = 15.5f;

    /**
     * Stays 1 until init or selectCarType replaces it; loadCarTypes selects the first listed type
     * whose id matches it.
     */
    private int carTypeId = 1;
    /**
     * Null until selectCarType runs, and isInGeoHash returns null for a null type, so the geohash
     * checks are skipped until then.
     */
    private CarType carType;
    private static String TAG = "PickupPresenter";

    /**
     * Two containers are needed because the cached car types and driver requests are RxJava 1
     * subscriptions, while fetched car types are RxJava 2 disposables; clear() cancels their
     * current members and leaves both usable for new ones.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();
    private CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Holds only the in-flight reverse-geocoding request, so loadAddress can dispose an older one
     * before starting another.
     */
    private Disposable locationSubscription;
    /**
     * The polling timer, kept outside subscriptions so that cancelNearbyPolling can stop it on its
     * own.
     */
    private Subscription nearbySubscription;

    private CarTypeCacheHelper cacheHelper;

    /**
     * Starts with no location source, the map not ready, and no permission or pending request;
     * nothing loads until init.
     */
    public PickupPresenter(final PickupView view,
                           final GetNearbyDriversUseCase getNearbyDriversUseCase,
                           final Session settings, AssetManager assetManager, GetCarTypesUseCase getCarTypesUseCase,
                           final CarTypeCacheHelper cacheHelper, final ReverseGeocodingUseCase addressUseCase) {
        this.view = view;
        this.getNearbyDriversUseCase = getNearbyDriversUseCase;
        this.settings = settings;
        this.assetManager = assetManager;
        this.getCarTypesUseCase = getCarTypesUseCase;
        this.cacheHelper = cacheHelper;
        this.addressUseCase = addressUseCase;
        this.locationSource = null;
        this.mapReady = false;
        this.hasLocationPermission = false;
        this.locationRequestPending = false;
    }

    /**
     * Drops every pending request, including car-type loads and the address lookup, then restarts
     * polling; because the interval starts at 0, the first tick queries drivers around the new
     * point at once. In DROP_OFF mode startNearbyPolling does nothing, so this only cancels.
     */
    private void resetAll() {
        cancelSubscriptions();
        cancelNearbyPolling();
        startNearbyPolling();
    }

    /**
     * Stores the point and its source, and touches the view only when the map is ready: it zooms
     * to 17 when asked, then shows the location button. Restarting polling and loading the address
     * are left to callers such as updateLocationByCameraMove.
     */
    private void updateLocation2(final Double latitude,
                                 final Double longitude, final LocationSource source, Boolean zoom) {

        Log.d(TAG, "updateLocation() lat: " + latitude + " lng: " + longitude + " source: " + source);

        this.latitude = latitude;
        this.longitude = longitude;
        this.locationSource = source;

        if (mapReady) {
            if (zoom) {
                view.zoomTo(17f, this.latitude, this.longitude);
            }
            view.showMapLocationButton();
        }
    }

    /**
     * Clears both containers and disposes the address lookup, but leaves the polling timer
     * running, which is why stopUpdates also calls cancelNearbyPolling.
     */
    private void cancelSubscriptions() {
        subscriptions.clear();
        disposables.clear();
        if (locationSubscription != null && !locationSubscription.isDisposed()) {
            locationSubscription.dispose();
        }
    }

    /**
     * Three-valued check: null when the type or either coordinate is missing, so callers skip the
     * check; true when the type's geohash list is null or empty; otherwise whether the point's
     * geohash is one of the listed strings.
     */
    private Boolean isInGeoHash(CarType carType, Double latitude, Double longitude) {
        if (carType != null && latitude != null && longitude != null) {


            if (carType.getGeoHashes() == null || carType.getGeoHashes().size() == 0) {
                return true;
            } else {


                Location location = new Location("geohash");
                location.setLatitude(latitude);
                location.setLongitude(longitude);

                // Precision comes from the first listed hash: if it has 6 characters, the point is
                // encoded to 6 characters and must equal a listed string, so a listed hash of any
                // other length can never match.
                int  prefixLength = carType.getGeoHashes().get(0).length();
                GeoHash geoHash = new GeoHash (location,prefixLength);


                return carType.getGeoHashes().contains(geoHash.toString());
            }
        } else {
            return null;
        }
    }

    /**
     * Runs on each polling tick and returns without a request in DROP_OFF mode or before a point
     * exists. The request runs on the io scheduler, and NearbyDriversSubscriber gets the result on
     * the main thread; adding it to subscriptions lets the next resetAll or stopUpdates cancel it
     * if it is still in flight.
     */
    private void findNearbyDrivers() {
        if (mode == PickupMode.DROP_OFF) {
            return;
        }

        if (latitude == null || longitude == null) {
            return;
        }

        Log.d(TAG,"findNearbyDrivers around: " + latitude + "," + longitude);
        final GetNearbyDriversUseCase.Request nearbyParams =
                new GetNearbyDriversUseCase.Request(latitude, longitude, carTypeId);

        final Subscription subscription = getNearbyDriversUseCase.execute(nearbyParams)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new NearbyDriversSubscriber());

        subscriptions.add(subscription);
    }

    /**
     * Uncached path for car types, used by loadCarTypes only when the cache is not valid; the
     * request carries no parameters.
     */
    private Single<List<CarType>> getCarTypes() {
        final GetCarTypesUseCase.Request request =
                new GetCarTypesUseCase.Request();
        return getCarTypesUseCase.execute(request);
    }

    /**
     * Both branches treat the list the same way: they hide the loading state and select the first
     * type whose id equals carTypeId, and if no id matches, nothing is selected. Errors only hide
     * the loading state. The cached path is tracked in subscriptions, the fetched path in
     * disposables.
     */
    private void loadCarTypes() {
        if (cacheHelper.isCacheValid()){
            view.showCarTypesLoading();
            Subscription subscription = cacheHelper.getCachedCarTypes()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<List<CarType>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            view.hideCarTypesLoading();
                        }

                        @Override
                        public void onNext(List<CarType> carTypes) {
                            view.hideCarTypesLoading();
                            for (CarType carType: carTypes) {
                                if (carType.getTypeId() == carTypeId) {
                                    view.showCarType(carType);
                                    // selectCarType restarts polling, so in PICKUP mode init's
                                    // drivers only start being polled once a type with a matching
                                    // id is found.
                                    selectCarType(carType);
                                    break;
                                }
                            }

                        }
                    });
            subscriptions.add(subscription);
        }
        else {
            view.showCarTypesLoading();
            getCarTypes()
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new SingleObserver<List<CarType>>() {

                        @Override
                        public void onSuccess(List<CarType> carTypes) {
                            view.hideCarTypesLoading();

                            for (CarType carType: carTypes) {
                                if (carType.getTypeId() == carTypeId) {
                                    view.showCarType(carType);
                                    selectCarType(carType);
                                    break;
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            view.hideCarTypesLoading();
                        }

                        @Override
                        public void onSubscribe(Disposable d) {

                            // Registering the Single here lets cancelSubscriptions dispose it if
                            // updates stop before the result arrives.
                            disposables.add(d);
                        }
                    });



        }


    }




    /**
     * Applies a last-known fix only over no point or the default one, and zooms to it when the map
     * is ready; a selected point or a GPS fix is kept. It neither restarts polling nor loads an
     * address.
     */
    public void updateLastKnownLocation(final Double latitude, final Double longitude) {

        Log.d(TAG,"updateLastKnowLocation latlng: " + latitude + "," + longitude);
        Log.d(TAG,"updateLastKnowLocation - last source: " + locationSource);
        if (locationSource == null ||
                locationSource == LocationSource.KRT_CENTER) {
            updateLocation2(latitude, longitude, LocationSource.LAST_KNOWN_LOCATION, true);
        }
    }


    /**
     * Treats every camera stop as a user choice, so later last-known or GPS fixes no longer move
     * the point. With a selected car type it shows either the confirm button or the unavailable
     * notice for that type, and it then restarts polling around the new point.
     */
    public void updateLocationByCameraMove(final double latitude, final double longitude, boolean zoom) {

        Log.d(TAG,"updateLocationByCameraMove " + latitude + "," + longitude + " zoom: " + zoom);

        final LocationSource source = LocationSource.LAST_SELECTED_LOCATION;
        updateLocation2(latitude, longitude, source, zoom);
        // For a type with no geohashes this is true, so the confirm button shows; before any
        // selectCarType, carType is null and neither view call happens.
        Boolean inGeoHash = isInGeoHash(carType, latitude, longitude);
        if (inGeoHash != null) {
            if (inGeoHash) {
                view.showConfirmButton();
            } else {
                view.showUnavailableCarType(carType);
            }
        }
        resetAll();
    }


    /**
     * Cancels everything this presenter started: pending requests, the address lookup and the
     * polling timer.
     */
    public void stopUpdates() {
        cancelSubscriptions();
        cancelNearbyPolling();
    }

    /**
     * Can be called repeatedly: with no active timer it does nothing.
     */
    public void cancelNearbyPolling() {
        if (nearbySubscription != null && !nearbySubscription.isUnsubscribed()) {
            nearbySubscription.unsubscribe();
            nearbySubscription = null;
        }
    }

    /**
     * latitude and longitude must be set first by init or a location callback, because both are
     * unboxed into the LatLng constructor.
     */
    public LatLng getLatLng() {
        return new LatLng(latitude, longitude);
    }

    public PickupMode getMode() {
        return mode;
    }


    /**
     * Resets the mode, car type, permission and map state, sets the starting point, then
     * configures the view for the mode. A null lastLatLng falls back to the default point and
     * clears the map. accessFineLocationGranted is unboxed, so it must not be null.
     */
    public void init(final PickupMode mode,
                     final LatLng lastLatLng,
                     final int carTypeId,
                     boolean showMarkers,
                     boolean isLoadingToShow,
                     Boolean accessFineLocationGranted) {

        Log.d(TAG,
                "init mode: " + mode.toString() + " lastSelectedLatLng: " + lastLatLng +
                " carType: " + carTypeId + " accessFineLocationGranted: " + accessFineLocationGranted);

        this.mode = mode;
        this.carTypeId = carTypeId;
        this.hasLocationPermission = accessFineLocationGranted;

        // mapReady is reset here, so onMapReady has to run after init for the map to zoom and the
        // address to load.
        this.mapReady = false;
        this.locationRequestPending = false;

        if (lastLatLng != null) {
            updateLocation2(lastLatLng.latitude, lastLatLng.longitude, LocationSource.LAST_SELECTED_LOCATION, false);
        }
        else {
            updateLocation2(DEFAULT_LATITUDE, DEFAULT_LONGITUDE, LocationSource.KRT_CENTER, false);
            view.clearMap();
        }

        if (mode == PickupMode.PICKUP) {
            view.showMapMarkers();
            if (showMarkers) {
                view.showLoading();
            }
            loadCarTypes();
        } else {
            view.showCarTypeDetail();
            view.hideLoading();
            view.hideCarTypes();
            // In DROP_OFF mode the pickup hint shows for every type id except SHARE's value.
            if (this.carTypeId != CarType.Type.SHARE.getValue()) {
                view.showPickupHint();
            }
            view.hideCarTypeDetail();
        }

        // When isLoadingToShow is false, loading is hidden even if showMarkers has just shown it.
        if (!isLoadingToShow){
            view.hideLoading();
        }

    }

    /**
     * Only redraws the selection for the stored id; it loads nothing and leaves carType unchanged.
     */
    public void refreshCarType() {
        view.showCarTypeSelected(carTypeId);
    }


    /**
     * Makes aCarType current, shows its geohash areas if it is the SHARE type and otherwise calls
     * showCarTypesEmpty, then restarts polling so drivers are queried for the new type. aCarType
     * must not be null, and for SHARE its geohash list must not be null because it is iterated
     * directly.
     */
    public void selectCarType(CarType aCarType) {
        carTypeId = aCarType.getTypeId();
        this.carType = aCarType;

        view.showCarType(aCarType);
        view.showConfirmButton();
        view.hideCarTypesLoading();

        if (aCarType.getTypeId() == CarType.Type.SHARE.getValue()) {

            List<GeoHash> geoHashList = new ArrayList<>();
            for (String geoHash: aCarType.getGeoHashes()) geoHashList.add(new GeoHash(geoHash));
            view.showGeoHashes(geoHashList);
        }
        else {
            view.showCarTypesEmpty();
        }
        resetAll();
    }

    /**
     * Stops all updates first, so polling stays stopped even when the SHARE check rejects the
     * point and returns. In PICKUP mode only a SHARE type is checked against its geohashes; a
     * point outside them shows the unavailable notice and submits nothing. A point whose source is
     * still KRT_CENTER is submitted as null coordinates with the car type id. DROP_OFF submits the
     * point without any checks.
     */
    public void submitPickup() {
        stopUpdates();
        if (mode == PickupMode.PICKUP) {

            if (this.carType != null && (this.carType.getTypeId() == CarType.Type.SHARE.getValue())) {
                Boolean inGeoHash = isInGeoHash(this.carType, this.latitude, this.longitude);
                if (inGeoHash != null) {
                    if (!inGeoHash) {
                        view.showUnavailableCarType(this.carType);
                        return;
                    } else {
                        view.showConfirmButton();
                    }
                }
            }

            if (this.locationSource != LocationSource.KRT_CENTER) {
                view.showPickupLocation(this.latitude, this.longitude, this.carTypeId);
            } else {
                view.showPickupLocation(null, null, this.carTypeId);
            }
        } else {
            view.showDropOffLocation(this.latitude, this.longitude);
        }
    }

    /**
     * Marks a location request as wanted; it is made now only with permission, otherwise
     * onPermissionGranted makes it later.
     */
    public void onResume() {
        locationRequestPending = true;
        if (hasLocationPermission) {
            view.requestLocationUpdate();
        }
    }

    /**
     * Moves the point only while it is a last-known or default one, zooming there and marking it
     * GPS_LOCATION; after that, fixes only bring back the location button. Either way the view
     * stops location requests, so each request ends after one fix.
     */
    public void onLocationChanged(final double latitude, final double longitude) {

        Log.d(TAG,"onLocationChangedFix "+ latitude + "," + longitude + " last locationSource: " + locationSource);

        if (locationSource == LocationSource.LAST_KNOWN_LOCATION ||
                locationSource == LocationSource.KRT_CENTER) {
            updateLocation2(latitude, longitude, LocationSource.GPS_LOCATION, true);
        } else if (mapReady) {
            view.showMapLocationButton();
        }

        view.stopLocationRequest();
    }

    /**
     * Moves to the default point whatever the current source is, including a point the user
     * selected.
     */
    public void onPermissionDenied() {
        hasLocationPermission = false;
        updateLocation2(DEFAULT_LATITUDE, DEFAULT_LONGITUDE, LocationSource.KRT_CENTER, true);
    }

    /**
     * Requests a location only if onResume has run since the last init.
     */
    public void onPermissionGranted() {
        hasLocationPermission = true;

        if (mapReady) {
            view.showMapLocationButton();
        }

        if (locationRequestPending) {
            view.requestLocationUpdate();
        }
    }

    /**
     * Applies state gathered before the map existed: it zooms to the point with defaultZoom, loads
     * the point's address and shows the location button when permission is held. init always sets
     * a point, so the null check matters only if this runs before init.
     */
    public void onMapReady() {
        mapReady = true;

        if (latitude != null && longitude!= null) {
            view.zoomTo(defaultZoom, latitude, longitude);
            loadAddress();
        }

        if (hasLocationPermission) {
            view.showMapLocationButton();
        }
    }


    /**
     * Does nothing when the session's region is disabled. Otherwise it disposes any earlier lookup
     * so that only the newest result reaches the view, then reverse-geocodes the current point.
     */
    public void loadAddress() {
        if (!settings.getRegion().isEnabled()) {
            return;
        }

        if (locationSubscription != null && !locationSubscription.isDisposed()) {
            locationSubscription.dispose();
        }

        view.showAddressLoading();

        addressUseCase
                .execute(new ReverseGeocodingUseCase.ReverseGeocodingRequest(latitude, longitude))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<ReverseGeocodingResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        locationSubscription = d;
                    }

                    @Override
                    public void onSuccess(ReverseGeocodingResponse response) {
                        view.hideAddressLoading();

                        // A null name gives an empty address and an empty name gives "--";
                        // otherwise at most the first three comma-separated parts are kept.
                        if (response.getName() != null) {
                            String address;

                            if (!TextUtils.isEmpty(response.getName())) {
                                StringBuilder stringBuilder = new StringBuilder();
                                String[] names = response.getName().split(",");
                                // For example, "A,B,C,D" gives "A, B, C": the loop stops at index
                                // 3, and a separator follows only the first two parts and never
                                // the last part, so "A,B" gives "A, B". Parts keep their own
                                // spaces, so "A, B" becomes "A,  B".
                                for (int i = 0; i < names.length; i++) {
                                    if (i == 3) { //Limits 3 address
                                        break;
                                    }

                                    stringBuilder.append(names[i]);
                                    if (i < 2 && i < names.length - 1) {
                                        stringBuilder.append(", ");
                                    }
                                }
                                address = stringBuilder.toString();
                            } else {
                                address = "--";
                            }
                            view.showAddress(address);
                        } else {
                            view.showAddress("");
                        }
                    }

                    // Any lookup failure clears the address text instead of leaving the old one
                    // shown.
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        view.hideAddressLoading();
                        view.showAddress("");
                    }
                });
    }



    /**
     * Works only in PICKUP mode: it replaces any running timer with one that ticks at once and
     * then every getNearbyPullRate() seconds, calling findNearbyDrivers on the main thread. A rate
     * of 10 gives requests at 0, 10 and 20 seconds and so on until the timer is cancelled. Ticks
     * arriving faster than the main thread handles them are buffered, not dropped.
     */
    public void startNearbyPolling() {
        if (mode == PickupMode.PICKUP) {
            long nearbyPullRate = settings.getRegion().getNearbyPullRate();
            Log.d(TAG,"nearbyPullRate: " + nearbyPullRate);
            cancelNearbyPolling();

            nearbySubscription = Observable
                    .interval(0, nearbyPullRate, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.newThread())
                    .onBackpressureBuffer()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Long>() {
                        @Override
                        public void call(final Long tick) {

                            findNearbyDrivers();

                        }
                    });
        }
    }

    /**
     * Passes each response's drivers and peak factor straight to the view. Errors are ignored
     * except UnauthorizeException, which is handed to the view. A new instance is made for each
     * request.
     */
    private class NearbyDriversSubscriber extends Subscriber<NearbyDriverResponse> {

        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(final Throwable e) {

            if (e instanceof UnauthorizeException) {
                view.onUnauthorized();
            }
        }

        @Override
        public void onNext(final NearbyDriverResponse response) {
            List<DriverLocation> locations = response.getDrivers();

            view.showNearbyDrivers(locations, response.getPeakFactor());
        }
    }
}
