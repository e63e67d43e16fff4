/*
 * Butter Knife binder that looks up the optional map preview card and assigns it to the fragment's
 * mapCard, clearing it again on unbind.
 */
package com.tornetor.frmobile.mapfragment;

import android.view.View;

import butterknife.ButterKnife;

import com.tornetor.frmobile.R;

public class ForRentMapFragment$$ViewBinder<T extends com.tornetor.frmobile.mapfragment.ForRentMapFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findOptionalView(source, R.id.map_preview_card, null);
    target.mapCard = view;
  }

  @Override public void unbind(T target) {
    target.mapCard = null;
  }
}
