package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

/**
 * Stand-in for Google Maps' Projection: Web Mercator pixels of the camera's zoom, with the
 * camera target at the origin.
 */
public class Projection {

    private final CameraPosition camera;

    Projection(CameraPosition camera) {
        this.camera = camera;
    }

    private double worldSize() {
        return 256 * Math.pow(2, camera.zoom);
    }

    private static double x(double longitude) {
        return (longitude + 180) / 360;
    }

    private static double y(double latitude) {
        double sin = Math.sin(Math.toRadians(latitude));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    /**
     * The camera target maps to (0, 0) here, so points left of or above it give negative
     * coordinates, while Google Maps places the target at the view's centre.
     */
    public Point toScreenLocation(LatLng location) {
        double size = worldSize();
        return new Point((int) Math.round((x(location.longitude) - x(camera.target.longitude)) * size),
                (int) Math.round((y(location.latitude) - y(camera.target.latitude)) * size));
    }

    public LatLng fromScreenLocation(Point point) {
        double size = worldSize();
        double worldX = x(camera.target.longitude) + point.x / size;
        double worldY = y(camera.target.latitude) + point.y / size;
        double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * worldY))));
        return new LatLng(latitude, worldX * 360 - 180);
    }
}
