package sd.lemon.commons;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

/**
 * A Picasso target that puts the loaded picture on a map marker as its icon. Picasso holds
 * targets weakly, so the caller keeps each PicassoMarker referenced while its image loads.
 */
public class PicassoMarker implements Target {

    private final Marker marker;

    public PicassoMarker(Marker marker) {
        this.marker = marker;
    }

    public Marker getMarker() {
        return marker;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        marker.setIcon(BitmapDescriptorFactory.fromBitmap(bitmap));
    }

    @Override
    public void onBitmapFailed(Drawable errorDrawable) {
        // The marker keeps the icon it was created with.
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof PicassoMarker && marker.equals(((PicassoMarker) o).marker);
    }

    @Override
    public int hashCode() {
        return marker.hashCode();
    }
}
