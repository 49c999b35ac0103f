package com.google.android.gms.maps.model;

/**
 * Stand-in for Google Maps' Marker: a marker placed on the map.
 */
public final class Marker {

    private LatLng position;
    private boolean visible;
    private final MarkerOptions options;

    public Marker(MarkerOptions options) {
        this.options = options;
        this.position = options.position;
        this.visible = options.visible;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public String getTitle() {
        return options.title;
    }

    public String getSnippet() {
        return options.snippet;
    }

    /**
     * Google Maps' Marker has no icon getter; this one returns the icon from its options.
     */
    public BitmapDescriptor getIcon() {
        return options.icon;
    }
}
