// Stand-in for the Google Maps SDK: a marker on the map, shown by a view that shows its icon.
package com.google.android.gms.maps.model;

import android.view.View;

public final class Marker {
  private final String id;
  private Object tag;
  private final View view;

  public Marker(String id, MarkerOptions options, View view) {
    this.id = id;
    this.view = view;
    setIcon(options.icon);
  }

  public String getId() {
    return id;
  }

  public void setTag(Object tag) {
    this.tag = tag;
  }

  public Object getTag() {
    return tag;
  }

  public void setIcon(BitmapDescriptor icon) {
    if (icon != null) {
      view.setBackgroundResource(icon.resourceId);
    }
  }
}
