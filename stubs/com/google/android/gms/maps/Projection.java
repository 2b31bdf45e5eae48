// Stand-in for play-services-maps (not served by Maven Central): screen points to and from
// coordinates, by the Web Mercator projection around the map's camera.
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

public final class Projection {
    private static final double TILE = 256.0;
    private final CameraPosition camera;
    private final int width;
    private final int height;

    Projection(CameraPosition camera, int width, int height) {
        this.camera = camera;
        this.width = width;
        this.height = height;
    }

    static double[] world(LatLng latLng, float zoom) {
        double size = TILE * Math.pow(2, zoom);
        double sin = Math.sin(Math.toRadians(Math.max(-85.0511, Math.min(85.0511, latLng.latitude))));
        double x = (latLng.longitude + 180.0) / 360.0 * size;
        double y = (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * size;
        return new double[]{x, y};
    }

    static LatLng fromWorld(double x, double y, float zoom) {
        double size = TILE * Math.pow(2, zoom);
        double lng = x / size * 360.0 - 180.0;
        double n = Math.PI - 2.0 * Math.PI * y / size;
        double lat = Math.toDegrees(Math.atan(Math.sinh(n)));
        return new LatLng(lat, lng);
    }

    /**
     * Ignores the camera's tilt and bearing, which the real projection takes into account, so
     * points are placed as if looking straight down with north up.
     */
    public Point toScreenLocation(LatLng location) {
        double[] center = world(camera.target, camera.zoom);
        double[] p = world(location, camera.zoom);
        return new Point((int) Math.round(p[0] - center[0] + width / 2.0), (int) Math.round(p[1] - center[1] + height / 2.0));
    }

    public LatLng fromScreenLocation(Point point) {
        double[] center = world(camera.target, camera.zoom);
        return fromWorld(center[0] + point.x - width / 2.0, center[1] + point.y - height / 2.0, camera.zoom);
    }

    public VisibleRegion getVisibleRegion() {
        LatLng nearLeft = fromScreenLocation(new Point(0, height));
        LatLng nearRight = fromScreenLocation(new Point(width, height));
        LatLng farLeft = fromScreenLocation(new Point(0, 0));
        LatLng farRight = fromScreenLocation(new Point(width, 0));
        return new VisibleRegion(nearLeft, nearRight, farLeft, farRight, new LatLngBounds(nearLeft, farRight));
    }
}
