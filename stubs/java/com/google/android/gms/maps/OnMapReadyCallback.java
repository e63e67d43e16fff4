// Stand-in for the Google Maps SDK (a renderer that needs Play services): called with the map.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
  void onMapReady(GoogleMap googleMap);
}
