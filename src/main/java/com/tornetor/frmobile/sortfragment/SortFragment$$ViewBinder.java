/*
 * Binds the sort spinner from a view source onto the fragment's sortSpinner field, and unbind
 * clears that field to null.
 */
package com.tornetor.frmobile.sortfragment;

import android.view.View;
import android.widget.Spinner;

import butterknife.ButterKnife;

import com.tornetor.frmobile.R;

public class SortFragment$$ViewBinder<T extends SortFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name only labels the error raised when the layout has no sort_spinner view.
    view = finder.findRequiredView(source, R.id.sort_spinner, "field 'sortSpinner'");
    target.sortSpinner = (Spinner) finder.castView(view, R.id.sort_spinner, "field 'sortSpinner'");
  }

  @Override public void unbind(T target) {
    target.sortSpinner = null;
  }
}
