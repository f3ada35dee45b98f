// Stand-in for Google Play services' com.google.android.gms.maps.model.Polyline (play-services-maps),
// not the library: the real line lives in the Play services map renderer. This one keeps its points on
// the GoogleMap stand-in, which it leaves on remove().
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class Polyline {

    private final String id;
    private final Collection<Polyline> map;
    private List<LatLng> points;

    /** Made by the GoogleMap stand-in's addPolyline. */
    public Polyline(String id, PolylineOptions options, Collection<Polyline> map) {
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

    public void setPoints(List<LatLng> points) {
        this.points = new ArrayList<>(points);
    }

    public void remove() {
        map.remove(this);
    }
}
