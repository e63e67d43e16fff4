/*
 * Fills the five view fields of a SuggestFragment by looking up ids in the inflated layout, and
 * sets them back to null on unbind. The list view is looked up as optional, so a layout without it
 * leaves mSuggestResults null. The other four go through findRequiredView, so a missing id fails
 * at bind time instead of leaving a null field to surface later.
 */
package com.tornetor.frmobile.autosuggestfragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tornetor.frmobile.R;

public class SuggestFragment$$ViewBinder<T extends com.tornetor.frmobile.autosuggestfragment.SuggestFragment> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * castView turns a wrong widget type behind an id into an error naming the field, instead of a
   * bare ClassCastException.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.castView((View) finder.findOptionalView(source, R.id.list_suggest, null), R.id.list_suggest, "field 'mSuggestResults'");
    target.mSuggestResults = (ListView) view;
    view = finder.findRequiredView(source, R.id.tvRecentSearches, "field 'tvRecentSearches'");
    target.tvRecentSearches = (TextView) finder.castView(view, R.id.tvRecentSearches, "field 'tvRecentSearches'");
    view = finder.findRequiredView(source, R.id.llRecentSearches, "field 'llRecentSearches'");
    target.llRecentSearches = (LinearLayout) finder.castView(view, R.id.llRecentSearches, "field 'llRecentSearches'");
    view = finder.findRequiredView(source, R.id.tvSuggestions, "field 'tvSuggestions'");
    target.tvSuggestions = (TextView) finder.castView(view, R.id.tvSuggestions, "field 'tvSuggestions'");
    view = finder.findRequiredView(source, R.id.recentSearchesDivider, "field 'recentSearchesDivider'");
    target.recentSearchesDivider = view;
  }

  /**
   * Dropping the references lets the views be collected once the fragment lets go of its layout.
   */
  @Override public void unbind(T target) {
    target.mSuggestResults = null;
    target.tvRecentSearches = null;
    target.llRecentSearches = null;
    target.tvSuggestions = null;
    target.recentSearchesDivider = null;
  }
}
