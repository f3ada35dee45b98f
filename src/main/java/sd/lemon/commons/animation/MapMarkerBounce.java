/*
 * Bounces a map marker when it is tapped. The click listener cancels any bounce still running and
 * posts a fresh runnable on one shared Handler. That runnable reruns itself about every 16 ms,
 * lifting the marker's anchor and letting a bounce interpolator settle it back to its resting
 * anchor over 600 ms.
 */
package sd.lemon.commons.animation;

import android.os.Handler;
import android.os.SystemClock;
import android.view.animation.BounceInterpolator;
import android.view.animation.Interpolator;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

public class MapMarkerBounce implements GoogleMap.OnMarkerClickListener {

    private final Handler mHandler = new Handler();
    private Runnable mAnimation;

    @Override
    public boolean onMarkerClick(final Marker marker) {
        final long start = SystemClock.uptimeMillis();

        // Drops the previous bounce so two runnables never update the same or different markers at
        // once.
        mHandler.removeCallbacks(mAnimation);

        mAnimation = new MarkerBounceAnimation(start, 600, marker, mHandler);
        mHandler.post(mAnimation);

        // Do not consume the event.
        return false;
    }

    private static class MarkerBounceAnimation implements Runnable {

        private final Interpolator interpolator = new BounceInterpolator();
        private final long startTime;
        private final long duration;
        private final Marker marker;
        private final android.os.Handler handler;

        private MarkerBounceAnimation(long startTime, long duration, Marker marker, Handler handler) {
            this.startTime = startTime;
            this.duration = duration;
            this.marker = marker;
            this.handler = handler;
        }

        @Override
        public void run() {
            long elapsed = SystemClock.uptimeMillis() - startTime;
            // t falls from 1 toward 0 as time passes: at elapsed 0 the interpolation is 0 and t is
            // 1, and at 600 ms it reaches 1 and t is 0; Math.max keeps t from going negative.
            float t = Math.max(1 - interpolator.getInterpolation((float) elapsed / duration), 0);
            // An anchor y of 1.0 pins the icon's bottom edge to the point, and extra y lifts it,
            // so at t = 1 the anchor is 2.2 and the icon sits highest.
            marker.setAnchor(0.5f, 1.0f + 1.2f * t);

            if (t > 0.0) {
                // Stops rescheduling once t is 0, which leaves the anchor at its resting (0.5,
                // 1.0).
                handler.postDelayed(this, 16);
            }
        }
    }
}
