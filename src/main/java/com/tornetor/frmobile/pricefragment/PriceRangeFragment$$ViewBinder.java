/*
 * Binds the two views that PriceRangeFragment marks with @Bind: bind looks up each required view
 * by id in the inflated layout, casts it and assigns it to the fragment's field, and unbind nulls
 * both fields again.
 */
package com.tornetor.frmobile.pricefragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.appyvet.rangebar.RangeBar;
import com.tornetor.frmobile.R;

public class PriceRangeFragment$$ViewBinder<T extends PriceRangeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rangebar, "field 'rangebar'");
    target.rangebar = finder.castView(view, R.id.rangebar, "field 'rangebar'");
    view = finder.findRequiredView(source, R.id.tvPrice, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tvPrice, "field 'tvPrice'");
  }

  /**
   * Clears the references so the fragment holds no views once its view hierarchy is gone.
   */
  @Override public void unbind(T target) {
    target.rangebar = null;
    target.tvPrice = null;
  }
}
