// Stand-in for Google Play services' com.google.android.gms.maps.model.Circle (play-services-maps),
// not the library: the real circle lives in the Play services map renderer. This one keeps the circle
// on the GoogleMap stand-in, which it leaves on remove().
package com.google.android.gms.maps.model;

import java.util.Collection;

public final class Circle {

    private final String id;
    private final Collection<Circle> map;
    private final LatLng center;
    private final double radius;

    /** Made by the GoogleMap stand-in's addCircle. */
    public Circle(String id, CircleOptions options, Collection<Circle> map) {
        this.id = id;
        this.map = map;
        this.center = options.getCenter();
        this.radius = options.getRadius();
    }

    public String getId() {
        return id;
    }

    public LatLng getCenter() {
        return center;
    }

    public double getRadius() {
        return radius;
    }

    public void remove() {
        map.remove(this);
    }
}
