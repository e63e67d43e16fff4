// Stand-in for the Google Maps SDK: the region that the camera shows in a view of the given size
// (in dp), worked out in Web Mercator with 256 dp tiles.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.VisibleRegion;

public final class Projection {
  private final CameraPosition camera;
  private final double widthDp;
  private final double heightDp;

  Projection(CameraPosition camera, double widthDp, double heightDp) {
    this.camera = camera;
    this.widthDp = widthDp;
    this.heightDp = heightDp;
  }

  public VisibleRegion getVisibleRegion() {
    double world = 256 * Math.pow(2, camera.zoom);
    double x = (camera.target.longitude + 180) / 360 * world;
    double sin = Math.sin(Math.toRadians(camera.target.latitude));
    double y = (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * world;
    double left = x - widthDp / 2;
    double right = x + widthDp / 2;
    double top = y - heightDp / 2;
    double bottom = y + heightDp / 2;
    return new VisibleRegion(point(left, bottom, world), point(right, bottom, world),
        point(left, top, world), point(right, top, world));
  }

  private static LatLng point(double x, double y, double world) {
    double longitude = x / world * 360 - 180;
    double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / world))));
    return new LatLng(latitude, longitude);
  }
}
