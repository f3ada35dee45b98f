/*
 * Callbacks the pickup screen implements so that PickupPresenter can drive it: map camera and
 * markers, car-type and address display, loading states, location requests, and the final pickup
 * or drop-off submission.
 */
package sd.lemon.taxi.pickup;

import com.fonfon.kgeohash.GeoHash;

import java.util.List;

import sd.lemon.domain.cartype.CarType;
import sd.lemon.domain.driver.DriverLocation;

public interface PickupView {

    /**
     * lat and lng are both null when the presenter still holds only the default point.
     */
    void showPickupLocation(Double lat, Double lng, int carType);

    void showDropOffLocation(Double lat, Double lng);

    void showCarTypesEmpty();

    void showCarTypesLoading();

    void hideCarTypesLoading();

    void showNearbyDrivers(List<DriverLocation> location, Double peakFactor);

    void showUnavailableCarType(CarType carType);

    void showCarTypeSelected(Integer typeId);

    void showCarType(CarType carType);

    void clearMap();

    void showMapMarkers();

    void showMapLocationButton();

    void showCarTypeDetail();

    void hideCarTypeDetail();

    void showAddressLoading();

    void hideAddressLoading();

    void showGeoHashes(List<GeoHash> geoHashList);

    void showPickupHint();

    void hideCarTypes();

    void stopLocationRequest();

    void requestLocationUpdate();

    void showLoading();

    void hideLoading();

    void showAddress(String address);

    void showConfirmButton();

    void onUnauthorized();

    void zoomTo(float zoom, Double lat, Double lng);
}
