/*
 * Wires the search screen's views and click handlers into a SearchActivity. bind asks the finder
 * for each id in the source view tree, casts the view into the matching target field, and attaches
 * debouncing click listeners that call the target's handler methods. Only two lookups are optional
 * and may leave a field null; the required ones throw when the id is missing, so bind must run
 * after the layout is set. unbind clears the fields it filled.
 */
package com.tornetor.frmobile.searchactivity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tornetor.frmobile.R;

/**
 * Used to bind views to activities by ButterKnife.
 *
 */
public class SearchActivity$$ViewBinder<T extends SearchActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The search view and the empty-set container are the only lookups made with findOptionalView,
    // so these two fields are null when the layout lacks those ids; every other lookup here is
    // required.
    view = finder.findOptionalView(source, R.id.search_view, null);
    target.coordinatorLayout = finder.castView(view, R.id.search_view, "field 'coordinatorLayout'");
    // The description names both the field and the method, so an error about a missing view points
    // to everything that depends on this id.
    view = finder.findRequiredView(source, R.id.fab_filter, "field 'fab' and method 'filter'");
    target.fab = finder.castView(view, R.id.fab_filter, "field 'fab'");
    // The debouncing listener drops a second click that arrives before the first one has been
    // handled, so a quick double tap calls filter only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.filter();
      }
    });
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.listButton, "field 'listButton' and method 'displayList'");
    target.listButton = finder.castView(view, R.id.listButton, "field 'listButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.displayList();
      }
    });
    view = finder.findRequiredView(source, R.id.mapButton, "field 'mapButton' and method 'displayMap'");
    target.mapButton = finder.castView(view, R.id.mapButton, "field 'mapButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.displayMap();
      }
    });
    view = finder.findRequiredView(source, R.id.favoritesButton, "field 'favoritesButton' and method 'navToFavorites'");
    target.favoritesButton = finder.castView(view, R.id.favoritesButton, "field 'favoritesButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.navToFavorites();
      }
    });
    view = finder.findRequiredView(source, R.id.filter_container, "field 'filterContainer'");
    target.filterContainer = finder.castView(view, R.id.filter_container, "field 'filterContainer'");
    view = finder.findRequiredView(source, R.id.bottom_toolbar, "field 'bottomToolbar'");
    target.bottomToolbar = finder.castView(view, R.id.bottom_toolbar, "field 'bottomToolbar'");
    view = finder.findOptionalView(source, R.id.search_emptyset, null);
    target.emptySet = finder.castView(view, R.id.search_emptyset, "field 'emptySet'");
    view = finder.findRequiredView(source, R.id.clParentSearch, "field 'clParent'");
    target.clParent = finder.castView(view, R.id.clParentSearch, "field 'clParent'");
    // The preview card is stored as a plain View with no cast, and tapping it opens the profile of
    // the listing shown on it.
    view = finder.findRequiredView(source, R.id.map_preview_card, "method 'openProfileFromMap'");
    target.mapCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openProfileFromMap();
      }
    });
    view = finder.findRequiredView(source, R.id.ivAptThumbnail, "field 'aptThumbnail'");
    target.aptThumbnail = finder.castView(view, R.id.ivAptThumbnail, "field 'aptThumbnail'");
    view = finder.findRequiredView(source, R.id.map_card_placeholder, "field 'mapCardPlaceholder'");
    target.mapCardPlaceholder = view;
    // The down arrow gets a click handler but no field on the target, so unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.ivDownArrow, "method 'closeMapCardOnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeMapCardOnClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Each of the thirteen fields set in bind is nulled, so the target keeps no view references
    // after teardown; the listeners stay attached to the views themselves.
    target.coordinatorLayout = null;
    target.fab = null;
    target.toolbar = null;
    target.listButton = null;
    target.mapButton = null;
    target.favoritesButton = null;
    target.filterContainer = null;
    target.bottomToolbar = null;
    target.emptySet = null;
    target.clParent = null;
    target.mapCardView = null;
    target.aptThumbnail = null;
    target.mapCardPlaceholder = null;
  }
}
