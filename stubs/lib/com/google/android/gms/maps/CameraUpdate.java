// Stand-in for Google Play services' com.google.android.gms.maps.CameraUpdate (play-services-maps),
// not the library: the real one wraps a remote object of the Play services map renderer, which these
// machines lack. This one keeps how to compute the new camera from the map's current state.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class CameraUpdate {

    interface Target {
        CameraPosition from(GoogleMap map);
    }

    private final Target target;

    CameraUpdate(Target target) {
        this.target = target;
    }

    CameraPosition resolve(GoogleMap map) {
        return target.from(map);
    }
}
