// Stand-in for Google Play services' com.google.android.gms.maps.UiSettings (play-services-maps), not
// the library: keeps the settings the app sets (the stand-in map draws no controls).
package com.google.android.gms.maps;

public final class UiSettings {

    private boolean compassEnabled = true;

    UiSettings() {
    }

    public void setCompassEnabled(boolean enabled) {
        compassEnabled = enabled;
    }

    public boolean isCompassEnabled() {
        return compassEnabled;
    }
}
