// Stand-in for Google Play services' com.google.android.gms.maps.model.BitmapDescriptor
// (play-services-maps), not the library: the real one wraps a remote image of the Play services map
// renderer. This one keeps the image's source: a bitmap, a drawable resource or a default marker hue.
package com.google.android.gms.maps.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.Drawable;

public final class BitmapDescriptor {

    private final Bitmap bitmap;
    private final int resourceId;
    private final float hue;

    BitmapDescriptor(Bitmap bitmap, int resourceId, float hue) {
        this.bitmap = bitmap;
        this.resourceId = resourceId;
        this.hue = hue;
    }

    /** Stand-in internal: the image's size in px (a default marker is 27 x 43 dp). */
    Point size(Context context) {
        if (bitmap != null) {
            return new Point(bitmap.getWidth(), bitmap.getHeight());
        }
        if (resourceId != 0) {
            Drawable drawable = context.getDrawable(resourceId);
            return new Point(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        float density = context.getResources().getDisplayMetrics().density;
        return new Point(Math.round(27 * density), Math.round(43 * density));
    }
}
