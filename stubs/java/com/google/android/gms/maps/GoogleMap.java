// Stand-in for the Google Maps SDK's map: keeps the camera, the markers and the listeners that the
// app sets. A camera move calls the camera-idle listener once the main thread is free; a marker's
// view in the map's view group, when tapped, reaches the marker-click listener.
package com.google.android.gms.maps;

import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

public class GoogleMap {
  public static final int MAP_TYPE_NORMAL = 1;

  public interface OnCameraIdleListener {
    void onCameraIdle();
  }

  public interface OnMarkerClickListener {
    boolean onMarkerClick(Marker marker);
  }

  private final ViewGroup view;
  private final UiSettings uiSettings = new UiSettings();
  private final Handler handler = new Handler(Looper.getMainLooper());
  private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2);
  private int mapType = MAP_TYPE_NORMAL;
  private int nextMarkerId;
  private OnCameraIdleListener onCameraIdleListener;
  private OnMarkerClickListener onMarkerClickListener;

  GoogleMap(ViewGroup view) {
    this.view = view;
  }

  public void setMapType(int type) {
    mapType = type;
  }

  public UiSettings getUiSettings() {
    return uiSettings;
  }

  public CameraPosition getCameraPosition() {
    return camera;
  }

  /** Sizes in dp; a view not laid out yet counts as the whole screen. */
  public Projection getProjection() {
    DisplayMetrics metrics = view.getResources().getDisplayMetrics();
    int width = view.getWidth() > 0 ? view.getWidth() : metrics.widthPixels;
    int height = view.getHeight() > 0 ? view.getHeight() : metrics.heightPixels;
    return new Projection(camera, width / metrics.density, height / metrics.density);
  }

  public void moveCamera(CameraUpdate update) {
    camera = update.position;
    handler.post(() -> {
      if (onCameraIdleListener != null) {
        onCameraIdleListener.onCameraIdle();
      }
    });
  }

  public void animateCamera(CameraUpdate update) {
    moveCamera(update);
  }

  public void setOnCameraIdleListener(OnCameraIdleListener listener) {
    onCameraIdleListener = listener;
  }

  public void setOnMarkerClickListener(OnMarkerClickListener listener) {
    onMarkerClickListener = listener;
  }

  public Marker addMarker(MarkerOptions options) {
    View markerView = new View(view.getContext());
    Marker marker = new Marker("m" + nextMarkerId++, options, markerView);
    markerView.setContentDescription(marker.getId());
    markerView.setOnClickListener(v -> {
      if (onMarkerClickListener != null) {
        onMarkerClickListener.onMarkerClick(marker);
      }
    });
    view.addView(markerView, new ViewGroup.LayoutParams(1, 1));
    return marker;
  }

  /** The map's view holds only the markers' views. */
  public void clear() {
    view.removeAllViews();
  }
}
