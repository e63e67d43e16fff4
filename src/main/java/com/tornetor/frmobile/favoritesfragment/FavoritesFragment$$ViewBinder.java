/*
 * Fills FavoritesFragment's view fields from a root view and clears them again. bind looks up each
 * id through the ButterKnife Finder, casts the view to the field's type and stores it. unbind sets
 * every field back to null so the fragment holds no reference to an old view tree.
 */
package com.tornetor.frmobile.favoritesfragment;

import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.tornetor.frmobile.R;

public class FavoritesFragment$$ViewBinder<T extends FavoritesFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.propertyList = finder.castView(finder.<View>findRequiredView(source, R.id.property_list_recycler_view, "field 'propertyList'"), R.id.property_list_recycler_view, "field 'propertyList'");
    target.noFavorites = finder.castView(finder.<View>findRequiredView(source, R.id.empty_set_favorites, "field 'noFavorites'"), R.id.empty_set_favorites, "field 'noFavorites'");
    // The progress bar is looked up as optional, so this field is left null when the layout has no
    // view with that id.
    target.mProgressBar = finder.castView(finder.<View>findOptionalView(source, R.id.progress_bar, null), R.id.progress_bar, "field 'mProgressBar'");
    target.snackbarPosition = finder.castView(finder.<View>findRequiredView(source, R.id.snackbarPosition, "field 'snackbarPosition'"), R.id.snackbarPosition, "field 'snackbarPosition'");
  }

  @Override
  public void unbind(T target) {
    target.propertyList = null;
    target.noFavorites = null;
    target.mProgressBar = null;
    target.snackbarPosition = null;
  }
}
