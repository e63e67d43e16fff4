/*
 * Binds and clears the single btnNearby field of a PropertyListAdapter.NearbySearchViewHolder,
 * using the required btnSearchNearby view from the nearby_search layout.
 */
package com.tornetor.frmobile.common;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.tornetor.frmobile.R;

public class PropertyListAdapter$NearbySearchViewHolder$$ViewBinder<T extends PropertyListAdapter.NearbySearchViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btnSearchNearby, "field 'btnNearby'");
    target.btnNearby = finder.<Button>castView(view, R.id.btnSearchNearby, "field 'btnNearby'");
  }

  /**
   * Only the reference is dropped; the click listener the holder set on the button is not touched
   * here.
   */
  @Override public void unbind(T target) {
    target.btnNearby = null;
  }
}
