// Stand-in for Google Play services' com.google.android.gms.maps.model.Polygon (play-services-maps),
// not the library: the real polygon lives in the Play services map renderer. This one keeps its points
// on the GoogleMap stand-in, which it leaves on remove().
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class Polygon {

    private final String id;
    private final Collection<Polygon> map;
    private final List<LatLng> points;

    /** Made by the GoogleMap stand-in's addPolygon. */
    public Polygon(String id, PolygonOptions options, Collection<Polygon> map) {
        this.id = id;
        this.map = map;
        this.points = new ArrayList<>(options.getPoints());
    }

    public String getId() {
        return id;
    }

    public List<LatLng> getPoints() {
        return new ArrayList<>(points);
    }

    public void remove() {
        map.remove(this);
    }
}
