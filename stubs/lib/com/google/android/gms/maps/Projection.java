// Stand-in for Google Play services' com.google.android.gms.maps.Projection (play-services-maps), not
// the library: the real one asks the Play services renderer. This one is a snapshot of the map's camera
// and view size and converts with the Web Mercator projection (256 dp tiles, bearing not applied).
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class Projection {

    private static final double MAX_LATITUDE = 85.05112878;

    private final CameraPosition camera;
    private final double worldSize;
    private final double centerX;
    private final double centerY;

    Projection(CameraPosition camera, float density, int width, int height, int[] padding) {
        this.camera = camera;
        this.worldSize = 256 * density * Math.pow(2, camera.zoom);
        this.centerX = padding[0] + (width - padding[0] - padding[2]) / 2.0;
        this.centerY = padding[1] + (height - padding[1] - padding[3]) / 2.0;
    }

    public Point toScreenLocation(LatLng location) {
        double dx = worldX(location.longitude) - worldX(camera.target.longitude);
        if (dx > 0.5) dx -= 1;
        if (dx < -0.5) dx += 1;
        double dy = worldY(location.latitude) - worldY(camera.target.latitude);
        return new Point((int) Math.round(centerX + dx * worldSize), (int) Math.round(centerY + dy * worldSize));
    }

    public LatLng fromScreenLocation(Point point) {
        double x = worldX(camera.target.longitude) + (point.x - centerX) / worldSize;
        double y = worldY(camera.target.latitude) + (point.y - centerY) / worldSize;
        x = x - Math.floor(x);
        return new LatLng(latitude(Math.max(0, Math.min(1, y))), longitude(x));
    }

    /** Longitude as a fraction of the world's width, 0 at -180. */
    static double worldX(double longitude) {
        return (longitude + 180) / 360;
    }

    /** Latitude as a fraction of the world's height, 0 at the top. */
    static double worldY(double latitude) {
        double lat = Math.toRadians(Math.max(-MAX_LATITUDE, Math.min(MAX_LATITUDE, latitude)));
        return 0.5 - Math.log(Math.tan(Math.PI / 4 + lat / 2)) / (2 * Math.PI);
    }

    static double longitude(double worldX) {
        return worldX * 360 - 180;
    }

    static double latitude(double worldY) {
        return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * worldY))));
    }
}
