// Stand-in for Google Play services' com.google.android.gms.location.FusedLocationProviderApi
// (play-services-location), not the library: only the calls the app makes; LocationServices.FusedLocationApi
// answers them from the platform's LocationManager, as FusedLocationProviderClient's stand-in does.
package com.google.android.gms.location;

import android.location.Location;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public interface FusedLocationProviderApi {

    Location getLastLocation(GoogleApiClient client);

    PendingResult<Status> requestLocationUpdates(GoogleApiClient client, LocationRequest request, LocationListener listener);

    PendingResult<Status> removeLocationUpdates(GoogleApiClient client, LocationListener listener);
}
