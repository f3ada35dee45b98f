/*
 * Declares the callbacks a driver-tracking screen implements: driver and taxi details, map route,
 * markers and camera, loading state, trip status and summary, several kinds of messages, and a
 * cancel countdown.
 */
package sd.lemon.taxi.talsazo;

import com.google.android.gms.maps.model.LatLng;

import chat2.ChatMessage;

import sd.lemon.domain.driver.DriverDetails;

public interface DriverView {
    void showPlate(String plate);

    void showTaxiNumber(String taxiNumber);

    void showDriverName(String driverName);

    void clearRoute();

    void clearMarkers();

    /**
     * Takes the position both as separate coordinates and as a LatLng, plus a zoom level. Nothing
     * in the interface says which form an implementation uses.
     */
    void moveCameraToLocation(Double lat, Double lng, LatLng latLng, Float zoom);

    void showLoading();

    void hideLoading();

    void showStatus(String status);

    void showTripSummary(Double first, Double second, Double third, Double fourth, Double fifth, Double sixth);

    void showErrorMessage(String message);

    void showInfoMessage(String message);

    void showMessageResource(int messageRes);

    void showTimeoutMessage();

    void showSnackbar(String message);

    void showDriverDetails(String text, DriverDetails driverDetails);

    void hideProgress();

    /**
     * Pairs the status change with a position in addition to the message itself.
     */
    void showStatusChange(ChatMessage message, int position);

    void finishTracking();

    void showDriverInfo(DriverDetails driverDetails);

    void showTitle(int titleRes);

    /**
     * time is the remaining cancel window as mm:ss.
     */
    void showCancelTimer(String time);
}
