// Stand-in for Google Play services' com.google.android.gms.maps.model.Marker (play-services-maps),
// not the library: the real marker lives in the Play services map renderer. This one keeps the marker's
// state on the GoogleMap stand-in, which it leaves on remove().
package com.google.android.gms.maps.model;

import android.content.Context;
import android.graphics.Point;

import java.util.Collection;

public final class Marker {

    private final String id;
    private final Collection<Marker> map;
    private LatLng position;
    private String title;
    private BitmapDescriptor icon;
    private float anchorU;
    private float anchorV;
    private float rotation;
    private boolean visible;
    private Object tag;

    /** Made by the GoogleMap stand-in's addMarker. */
    public Marker(String id, MarkerOptions options, Collection<Marker> map) {
        if (options.getPosition() == null) {
            throw new IllegalArgumentException("Position must be specified");
        }
        this.id = id;
        this.map = map;
        this.position = options.getPosition();
        this.title = options.getTitle();
        this.icon = options.getIcon() != null ? options.getIcon() : BitmapDescriptorFactory.defaultMarker();
        this.anchorU = options.getAnchorU();
        this.anchorV = options.getAnchorV();
        this.rotation = options.getRotation();
        this.visible = options.isVisible();
    }

    public String getId() {
        return id;
    }

    public void remove() {
        map.remove(this);
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        if (position == null) {
            throw new IllegalArgumentException("latlng cannot be null - a position is required.");
        }
        this.position = position;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    public void setAnchor(float anchorU, float anchorV) {
        this.anchorU = anchorU;
        this.anchorV = anchorV;
    }

    public float getRotation() {
        return rotation;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    /** Stand-in internal: whether a tap at {@code tap} falls on the icon, anchored at {@code anchor}. */
    public boolean hitBy(Point tap, Point anchor, Context context) {
        Point size = icon.size(context);
        float left = anchor.x - anchorU * size.x;
        float top = anchor.y - anchorV * size.y;
        return tap.x >= left && tap.x <= left + size.x && tap.y >= top && tap.y <= top + size.y;
    }
}
