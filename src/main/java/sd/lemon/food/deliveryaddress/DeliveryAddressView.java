/*
 * Lists the callbacks a delivery-address screen offers its presenter. They cover loading and save
 * progress, zone, restaurant and address lists, the empty state, the confirm button, messages, the
 * keyboard, location requests and map zoom.
 */
package sd.lemon.food.deliveryaddress;

import java.util.List;

import sd.lemon.food.domain.restaurant.model.Restaurant;
import sd.lemon.food.domain.zones.DeliveryZone;

public interface DeliveryAddressView {
    void showLoading();

    void showDeliveryZones(List<DeliveryZone> zones);

    void hideLoading();

    void showConfirmButton();

    void hideKeyboard();

    void enableConfirm();

    void disableConfirm();

    void hideEmptyState();

    void showMessage(String message);

    void showSaveProgress();

    void showRestaurants(List<Restaurant> restaurants);

    void hideAddressList();

    void showAddressList();

    void requestLocationUpdate();

    void showErrorMessage(String message);

    void showMapLocationButton();

    void showTimeoutMessage();

    void stopLocationRequest();

    void hideSaveProgress();

    void showEmptyState();

    void hideMapLocationButton();

    /**
     * Zoom is a primitive float, while latitude and longitude are boxed Doubles and so can be
     * null.
     */
    void zoomTo(float zoom, Double latitude, Double longitude);
}
