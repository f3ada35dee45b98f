/*
 * Callbacks the presenter uses to move the map camera, draw the user and driver positions, and
 * show errors.
 */
package sd.lemon.taxi.finddriver;

public interface FindDriverView {

    void moveCamera(float zoom, Double latitude, Double longitude);

    void showDriverLocation(Double userLatitude, Double userLongitude, Double driverLatitude, Double driverLongitude, Float bearing);

    void showErrorResource(int messageResourceId);

    void showErrorMessage(String message);

    void showTimeoutMessage();
}
