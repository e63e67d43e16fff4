// Stand-in for the Google Maps SDK: keeps the map's UI switches.
package com.google.android.gms.maps;

/**
 * Setters only store the switches; in the SDK they change the map.
 */
public final class UiSettings {
  private boolean mapToolbarEnabled = true;
  private boolean zoomControlsEnabled;
  private boolean zoomGesturesEnabled = true;
  private boolean scrollGesturesEnabled = true;

  public void setMapToolbarEnabled(boolean enabled) {
    mapToolbarEnabled = enabled;
  }

  public void setZoomControlsEnabled(boolean enabled) {
    zoomControlsEnabled = enabled;
  }

  public void setZoomGesturesEnabled(boolean enabled) {
    zoomGesturesEnabled = enabled;
  }

  public void setScrollGesturesEnabled(boolean enabled) {
    scrollGesturesEnabled = enabled;
  }
}
