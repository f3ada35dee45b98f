/*
 * Linearly interpolates a LatLng between two points for property animators, moving latitude and
 * longitude separately by the same fraction.
 */
package sd.lemon.commons.animation;

import android.animation.TypeEvaluator;

import com.google.android.gms.maps.model.LatLng;

public class RouteEvaluator implements TypeEvaluator<LatLng> {

    public static final String TAG = "RouteEvaluator";

    @Override
    public LatLng evaluate(float fraction, LatLng startPoint, LatLng endPoint) {
        new StringBuilder().append("evaluate() called with: t = [").append(fraction).append("], startPoint = [").append(startPoint)
                .append("], endPoint = [").append(endPoint).append("]");
        // For example, fraction 0.25 from latitude 10 to 20 gives 10 + 0.25 × 10 = 12.5.
        double latitude = startPoint.latitude + fraction * (endPoint.latitude - startPoint.latitude);
        double longitude = startPoint.longitude + fraction * (endPoint.longitude - startPoint.longitude);

        return new LatLng(latitude, longitude);
    }
}
