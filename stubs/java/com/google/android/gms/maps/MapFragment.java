// Stand-in for the Google Maps SDK's MapFragment: a plain view group that holds the markers' views,
// and one GoogleMap, handed to each getMapAsync callback once the main thread is free and the view
// exists.
package com.google.android.gms.maps;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class MapFragment extends Fragment {
  private GoogleMap map;
  private final List<OnMapReadyCallback> pending = new ArrayList<>();

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    FrameLayout view = new FrameLayout(inflater.getContext());
    map = new GoogleMap(view);
    for (OnMapReadyCallback callback : pending) {
      deliver(callback);
    }
    pending.clear();
    return view;
  }

  public void getMapAsync(OnMapReadyCallback callback) {
    if (map == null) {
      pending.add(callback);
    } else {
      deliver(callback);
    }
  }

  private void deliver(OnMapReadyCallback callback) {
    GoogleMap ready = map;
    new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(ready));
  }
}
