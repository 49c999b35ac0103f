package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Google Maps' PolylineOptions: the points and look of a line on the map.
 */
public final class PolylineOptions {

    private final List<LatLng> points = new ArrayList<>();
    /**
     * Colour and width start at zero here, while Google Maps' PolylineOptions starts with opaque
     * black and a width of 10.
     */
    private int color;
    private float width;
    private boolean visible = true;

    public PolylineOptions color(int color) {
        this.color = color;
        return this;
    }

    public PolylineOptions width(float width) {
        this.width = width;
        return this;
    }

    public PolylineOptions visible(boolean visible) {
        this.visible = visible;
        return this;
    }

    public PolylineOptions addAll(Iterable<LatLng> points) {
        for (LatLng point : points) {
            this.points.add(point);
        }
        return this;
    }

    public List<LatLng> getPoints() {
        return points;
    }
}
