/*
 * Keeps one shared route animator: getInstance hands out the single MapAnimator, and every
 * animateRoute call first cancels the running animation and removes the lines of the previous call
 * before adding a new pair. The animated value runs over segment indices, and each frame rebuilds
 * the dark line from the first point to a point inside the current segment.
 */
package sd.lemon.commons.animation;

import android.animation.ValueAnimator;
import android.graphics.Color;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws a route on the map: the whole route in grey at once, then a dark line growing over it
 * from the first point to the last. Drawing a new route stops the running animation.
 */
public final class MapAnimator {

    /**
     * The duration grows with the route: five points make four segments, so 4 × 300 = 1200 ms.
     */
    private static final long DURATION_PER_SEGMENT_MS = 300;

    /**
     * The polylines and animator live on this single instance, so a call for any map clears what
     * the previous call drew.
     */
    private static MapAnimator instance;

    private Polyline backgroundPolyline;
    private Polyline foregroundPolyline;
    private ValueAnimator animator;

    private MapAnimator() {
    }

    public static synchronized MapAnimator getInstance() {
        if (instance == null) {
            instance = new MapAnimator();
        }
        return instance;
    }

    public void animateRoute(GoogleMap googleMap, final List<LatLng> route) {
        if (animator != null) {
            animator.cancel();
        }
        if (backgroundPolyline != null) {
            backgroundPolyline.remove();
            backgroundPolyline = null;
        }
        if (foregroundPolyline != null) {
            foregroundPolyline.remove();
            foregroundPolyline = null;
        }
        // With fewer than two points there is no segment to animate, and since the old lines are
        // already gone the map shows no route.
        if (route.size() < 2) {
            return;
        }
        backgroundPolyline = googleMap.addPolyline(new PolylineOptions()
                .addAll(route).color(Color.LTGRAY).width(8f));
        foregroundPolyline = googleMap.addPolyline(new PolylineOptions()
                .add(route.get(0)).color(Color.DKGRAY).width(8f));

        final int segments = route.size() - 1;
        final RouteEvaluator evaluator = new RouteEvaluator();
        animator = ValueAnimator.ofFloat(0f, segments);
        animator.setDuration(DURATION_PER_SEGMENT_MS * segments);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float progress = (float) animation.getAnimatedValue();
                // Clamping keeps segment + 1 inside the route at the final value: with 4 points
                // progress ends at 3.0, segment becomes 2, and the fraction 1.0 falls on the last
                // point.
                int segment = Math.min((int) progress, segments - 1);
                List<LatLng> points = new ArrayList<>(route.subList(0, segment + 1));
                // progress - segment is how far through the current segment this frame is, from 0
                // up to 1.
                points.add(evaluator.evaluate(progress - segment, route.get(segment), route.get(segment + 1)));
                foregroundPolyline.setPoints(points);
            }
        });
        animator.start();
    }
}
