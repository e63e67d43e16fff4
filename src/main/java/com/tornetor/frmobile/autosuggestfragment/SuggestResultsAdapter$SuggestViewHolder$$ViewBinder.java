/*
 * Fills a SuggestViewHolder's text and delete-icon fields from a row view by id and nulls them on
 * unbind. Both lookups are required, so a row layout missing either id fails when the holder is
 * created.
 */
package com.tornetor.frmobile.autosuggestfragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tornetor.frmobile.R;

public class SuggestResultsAdapter$SuggestViewHolder$$ViewBinder<T extends com.tornetor.frmobile.autosuggestfragment.SuggestResultsAdapter.SuggestViewHolder> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.search_item, "field 'mSearchResult'");
    target.mSearchResult = (TextView) finder.castView(view, R.id.search_item, "field 'mSearchResult'");
    view = finder.findRequiredView(source, R.id.ivDelete, "field 'ivDelete'");
    target.ivDelete = (ImageView) finder.castView(view, R.id.ivDelete, "field 'ivDelete'");
  }

  /**
   * Clears the holder's references to the row's child views.
   */
  @Override public void unbind(T target) {
    target.mSearchResult = null;
    target.ivDelete = null;
  }
}
