// Stand-in for play-services-maps (not served by Maven Central): a polyline kept by its map.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {
    private final List<Polyline> owner;
    private List<LatLng> points;
    private float width;
    private int color;

    /**
     * geodesic from the options is not kept, and this stub has no isGeodesic, unlike the real
     * Polyline.
     */
    public Polyline(List<Polyline> owner, PolylineOptions options) {
        this.owner = owner;
        points = new ArrayList<>(options.points);
        width = options.width;
        color = options.color;
    }

    public void remove() {
        owner.remove(this);
    }

    public List<LatLng> getPoints() {
        return new ArrayList<>(points);
    }

    public void setPoints(List<LatLng> points) {
        this.points = new ArrayList<>(points);
    }

    public float getWidth() {
        return width;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }
}
