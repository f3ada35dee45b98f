// Stand-in for Google Play services' com.google.android.gms.location.FusedLocationProviderClient
// (play-services-location), not the library: the real client asks the Play services app. This one
// answers from the platform's android.location.LocationManager: the last location is the newest last
// known fix of the GPS, network and fused providers; updates start with that fix and then forward the
// enabled providers' fixes (a test sets them with Robolectric's ShadowLocationManager).
package com.google.android.gms.location;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

public class FusedLocationProviderClient {

    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, "fused"};

    /** Live requests, by the app's callback or listener (as the library, one request per callback). */
    private static final Map<Object, Registration> REQUESTS = new HashMap<>();

    private final Context context;

    public FusedLocationProviderClient(Activity activity) {
        this((Context) activity);
    }

    public FusedLocationProviderClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public Task<Location> getLastLocation() {
        // Gives a task that is already complete, holding the newest last known platform fix or
        // null when no provider has one; the library's task completes later, from the Play
        // services app.
        return Tasks.forResult(lastKnown());
    }

    public Task<Void> requestLocationUpdates(LocationRequest request, final LocationCallback callback, Looper looper) {
        register(callback, request, looper,
                location -> callback.onLocationResult(LocationResult.create(Collections.singletonList(location))));
        // Already complete, even when location is off and nothing was registered, unlike the
        // library's task, which completes once Play services has taken the request.
        return Tasks.forResult(null);
    }

    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        unregister(callback);
        return Tasks.forResult(null);
    }

    private LocationManager manager() {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    private List<String> providers(boolean enabledOnly) {
        LocationManager manager = manager();
        List<String> all = manager.getAllProviders();
        List<String> found = new ArrayList<>();
        for (String provider : PROVIDERS) {
            if (all.contains(provider) && (!enabledOnly || manager.isProviderEnabled(provider))) {
                found.add(provider);
            }
        }
        return found;
    }

    Location lastKnown() {
        Location newest = null;
        for (String provider : providers(false)) {
            Location location = manager().getLastKnownLocation(provider);
            if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                newest = location;
            }
        }
        return newest;
    }

    void register(Object key, LocationRequest request, Looper looper, Consumer<Location> deliver) {
        if (looper == null) {
            looper = Looper.myLooper();
            if (looper == null) {
                throw new IllegalStateException("Can't create handler inside thread that has not called Looper.prepare()");
            }
        }
        unregister(key);
        List<String> enabled = providers(true);
        if (enabled.isEmpty()) {
            return; // location is off: no fixes, as with the library
        }
        final Registration registration = new Registration(manager(), key, request.getNumUpdates(), deliver,
                new Handler(looper));
        REQUESTS.put(key, registration);
        for (String provider : enabled) {
            // Only the request's interval, smallest displacement and number of updates are used,
            // unlike the library, which also honours priority and fastest interval; each enabled
            // provider's fixes reach the app separately rather than fused.
            manager().requestLocationUpdates(provider, request.getInterval(), request.getSmallestDisplacement(),
                    registration, looper);
        }
        final Location first = lastKnown();
        if (first != null) {
            registration.handler.post(() -> registration.onLocationChanged(first));
        }
    }

    void unregister(Object key) {
        Registration registration = REQUESTS.remove(key);
        if (registration != null) {
            registration.stop();
        }
    }

    private static final class Registration implements android.location.LocationListener {
        private final LocationManager manager;
        private final Object key;
        private final Consumer<Location> deliver;
        private final Handler handler;
        private int updatesLeft;
        private boolean active = true;

        Registration(LocationManager manager, Object key, int numUpdates, Consumer<Location> deliver, Handler handler) {
            this.manager = manager;
            this.key = key;
            this.updatesLeft = numUpdates;
            this.deliver = deliver;
            this.handler = handler;
        }

        @Override
        public void onLocationChanged(Location location) {
            if (!active) return;
            if (--updatesLeft <= 0) {
                REQUESTS.remove(key);
                stop();
            }
            deliver.accept(location);
        }

        void stop() {
            active = false;
            manager.removeUpdates(this);
        }
    }
}
