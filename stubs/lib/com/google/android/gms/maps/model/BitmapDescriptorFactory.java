// Stand-in for Google Play services' com.google.android.gms.maps.model.BitmapDescriptorFactory
// (play-services-maps), not the library: the real factory needs the Play services map renderer to be
// initialised. This one makes BitmapDescriptor stand-ins that keep the image's source.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptorFactory {

    public static final float HUE_ORANGE = 30.0f;

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(null, resourceId, 0f);
    }

    public static BitmapDescriptor fromBitmap(Bitmap image) {
        return new BitmapDescriptor(image, 0, 0f);
    }

    public static BitmapDescriptor defaultMarker() {
        return new BitmapDescriptor(null, 0, 0f);
    }

    public static BitmapDescriptor defaultMarker(float hue) {
        if (hue < 0 || hue >= 360) {
            throw new IllegalArgumentException("Hue must be in [0, 360): " + hue);
        }
        return new BitmapDescriptor(null, 0, hue);
    }
}
