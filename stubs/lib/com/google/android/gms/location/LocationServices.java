// Stand-in for Google Play services' com.google.android.gms.location.LocationServices
// (play-services-location), not the library: the real entry points need the Play services app. Here
// the fused location provider, its GoogleApiClient form and the settings check answer from the
// platform's android.location.LocationManager (a test sets the position with Robolectric's
// ShadowLocationManager).
package com.google.android.gms.location;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.ClientSettings;

public class LocationServices {

    /** Passed to GoogleApiClient.Builder.addApi; the GoogleApiClient stand-in builds no Play services client. */
    public static final Api<Api.ApiOptions.NoOptions> API = new Api<>("LocationServices.API",
            new Api.AbstractClientBuilder<Api.Client, Api.ApiOptions.NoOptions>() {
                @Override
                public Api.Client buildClient(Context context, Looper looper, ClientSettings settings,
                                              Api.ApiOptions.NoOptions options,
                                              GoogleApiClient.ConnectionCallbacks callbacks,
                                              GoogleApiClient.OnConnectionFailedListener failed) {
                    throw new UnsupportedOperationException("no Play services client in the stand-in");
                }
            }, new Api.ClientKey<>());

    public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi() {
        @Override
        public Location getLastLocation(GoogleApiClient client) {
            return connected(client).lastKnown();
        }

        @Override
        public PendingResult<Status> requestLocationUpdates(GoogleApiClient client, LocationRequest request,
                                                            LocationListener listener) {
            connected(client).register(listener, request, null, listener::onLocationChanged);
            // Success is ready at once, even when location is off and no updates were registered;
            // the library's result comes back from Play services.
            return PendingResults.immediatePendingResult(Status.RESULT_SUCCESS);
        }

        @Override
        public PendingResult<Status> removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
            connected(client).unregister(listener);
            return PendingResults.immediatePendingResult(Status.RESULT_SUCCESS);
        }

        private FusedLocationProviderClient connected(GoogleApiClient client) {
            if (client == null) throw new IllegalArgumentException("GoogleApiClient parameter is required.");
            if (!client.isConnected()) throw new IllegalStateException("GoogleApiClient is not connected yet.");
            return new FusedLocationProviderClient(client.getContext());
        }
    };

    private LocationServices() {
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Activity activity) {
        return new FusedLocationProviderClient(activity);
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }

    public static SettingsClient getSettingsClient(Activity activity) {
        return new SettingsClient(activity);
    }

    public static SettingsClient getSettingsClient(Context context) {
        return new SettingsClient(context);
    }
}
