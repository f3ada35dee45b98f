package sd.lemon.food.deliveryaddress;

import java.util.List;

import sd.lemon.food.domain.restaurant.model.Restaurant;
import sd.lemon.food.domain.zones.DeliveryZone;

public interface DeliveryAddressView {
    void showLoading();

    void showZones(List<DeliveryZone> zones);

    void hideLoading();

    void showConfirmProgress();

    void hideConfirmProgress();

    void enableConfirmButton();

    void disableConfirmButton();

    void goToMapScreen();

    void showMessage(String message);

    void showSavingProgress();

    void showRestaurants(List<Restaurant> restaurants);

    void hideStreetsList();

    void showStreetField();

    void requestLocationUpdate();

    void showErrorMessage(String message);

    void showMapLocationButton();

    void showTimeoutMessage();

    void stopLocationRequest();

    void hideStreetField();

    void showSelectLocation();

    void hideDeliveryZone();

    /**
     * Latitude and longitude are boxed and may be null. Implementations must check them before
     * unboxing, or a NullPointerException is thrown.
     */
    void zoomTo(float zoom, Double latitude, Double longitude);
}
