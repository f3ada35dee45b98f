// Stand-in for Google Play services' com.google.android.gms.maps.CameraUpdateFactory
// (play-services-maps), not the library: the real factory needs the Play services map renderer. This
// one describes each update as a computation on the map's camera and size (Web Mercator, 256 dp tiles).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLng(final LatLng latLng) {
        return new CameraUpdate(map -> {
            CameraPosition c = map.getCameraPosition();
            return new CameraPosition(latLng, c.zoom, c.tilt, c.bearing);
        });
    }

    public static CameraUpdate newLatLngZoom(final LatLng latLng, final float zoom) {
        return new CameraUpdate(map -> {
            CameraPosition c = map.getCameraPosition();
            return new CameraPosition(latLng, zoom, c.tilt, c.bearing);
        });
    }

    /** Fits the bounds into the map's view, less the map's padding and {@code padding} px each side. */
    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int padding) {
        return new CameraUpdate(map -> {
            int[] p = map.padding;
            int w = map.viewWidth() - p[0] - p[2];
            int h = map.viewHeight() - p[1] - p[3];
            if (map.viewWidth() == 0 || map.viewHeight() == 0) {
                throw new IllegalStateException("Error using newLatLngBounds(LatLngBounds, int): Map size can't be 0."
                        + " Most likely, layout has not yet occured for the map view.");
            }
            return fit(map, bounds, w - 2 * padding, h - 2 * padding);
        });
    }

    /** Fits the bounds into a box of width x height px, less {@code padding} px each side. */
    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int width, final int height,
                                               final int padding) {
        return new CameraUpdate(map -> fit(map, bounds, width - 2 * padding, height - 2 * padding));
    }

    private static CameraPosition fit(GoogleMap map, LatLngBounds bounds, int width, int height) {
        double west = Projection.worldX(bounds.southwest.longitude);
        double east = Projection.worldX(bounds.northeast.longitude);
        if (east < west) {
            east += 1; // the bounds cross the antimeridian
        }
        double north = Projection.worldY(bounds.northeast.latitude);
        double south = Projection.worldY(bounds.southwest.latitude);
        double tile = 256 * map.density();
        double zoomX = east - west > 0 ? log2(Math.max(width, 1) / (tile * (east - west))) : Double.MAX_VALUE;
        double zoomY = south - north > 0 ? log2(Math.max(height, 1) / (tile * (south - north))) : Double.MAX_VALUE;
        float zoom = (float) Math.min(zoomX, zoomY);
        double x = (west + east) / 2;
        LatLng center = new LatLng(Projection.latitude((north + south) / 2), Projection.longitude(x > 1 ? x - 1 : x));
        CameraPosition c = map.getCameraPosition();
        return new CameraPosition(center, zoom, c.tilt, c.bearing);
    }

    private static double log2(double v) {
        return Math.log(v) / Math.log(2);
    }
}
