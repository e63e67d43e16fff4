/*
 * Binds the fragment's view fields to the inflated layout by resource id, and unbind clears them
 * again. The progress bar is looked up as required, so binding fails if the layout lacks it. The
 * recycler view, empty-result view and main image are optional and may stay null.
 */
package com.tornetor.frmobile.searchlistfragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.tornetor.frmobile.R;

public class SearchListFragment$$ViewBinder<T extends SearchListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findOptionalView(source, R.id.property_list_recycler_view, null);
    target.propertyList = (RecyclerView) finder.castView(view, R.id.property_list_recycler_view, "field 'propertyList'");
    view = finder.findRequiredView(source, R.id.progress_bar_list, "field 'progressBarList'");
    target.progressBarList = (ProgressBar) finder.castView(view, R.id.progress_bar_list, "field 'progressBarList'");
    view = finder.findOptionalView(source, R.id.no_results, null);
    target.vEmptySet = view;
    view = finder.findOptionalView(source, R.id.property_main_image, null);
    target.propertyMainImage = (ImageView) finder.castView(view, R.id.property_main_image, "field 'propertyMainImage'");
  }

  /**
   * Clears all four bound fields so the fragment keeps no references to the old views.
   */
  @Override public void unbind(T target) {
    target.propertyList = null;
    target.progressBarList = null;
    target.vEmptySet = null;
    target.propertyMainImage = null;
  }
}
