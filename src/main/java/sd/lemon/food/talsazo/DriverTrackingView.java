/*
 * Callbacks the tracking presenter drives: move the driver marker with bearing toward a target,
 * show details, dial, and draw route markers and route.
 */
package sd.lemon.food.talsazo;

import com.google.android.gms.maps.model.LatLng;

import sd.lemon.food.domain.driver.DriverDetails;

public interface DriverTrackingView {


    void moveDriverMarker(Double dropoffLatitude, Double dropoffLongitude, LatLng pickupLatLng, Float bearing);

    void showDriverDetails(DriverDetails driverDetails);

    void dialDriver(String mobileNumber);

    void showRouteMarkers(double pickupLatitude, double pickupLongitude, double dropoffLatitude, double dropoffLongitude);
    void drawRoute2(String routeRef);
}
