/*
 * ButterKnife binder for FilterActivity. bind looks up each required view in the given source,
 * casts it into the activity's package-visible fields, and attaches debouncing click listeners
 * that call applyFilters and clearFilters. unbind only nulls the three view fields.
 */
package com.tornetor.frmobile.filteractivity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.appyvet.rangebar.RangeBar;
import com.tornetor.frmobile.R;

public class FilterActivity$$ViewBinder<T extends FilterActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing from the layout; the quoted text names the
    // field or method in that error.
    view = finder.findRequiredView(source, R.id.filter_toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.filter_toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.filter_view, "field 'filterLayout'");
    target.filterLayout = finder.castView(view, R.id.filter_view, "field 'filterLayout'");
    view = finder.findRequiredView(source, R.id.rangebar, "field 'priceBar'");
    target.priceBar = finder.castView(view, R.id.rangebar, "field 'priceBar'");
    view = finder.findRequiredView(source, R.id.apply_filters_button, "method 'applyFilters'");
    // DebouncingOnClickListener ignores a second click that arrives before the first has been
    // handled, so applyFilters cannot fire twice from one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.applyFilters();
      }
    });
    view = finder.findRequiredView(source, R.id.clear_button, "method 'clearFilters'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clearFilters();
      }
    });
  }

  /**
   * The click listeners stay on their views; only the field references are cleared.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.filterLayout = null;
    target.priceBar = null;
  }
}
