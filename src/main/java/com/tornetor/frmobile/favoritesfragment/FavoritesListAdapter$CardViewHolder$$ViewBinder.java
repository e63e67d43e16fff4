/*
 * Fills the view fields of a FavoritesListAdapter card holder from an inflated card view and
 * clears them again. bind looks up each of the ten ids through the ButterKnife Finder as a
 * required view, casts it to the field's type and stores it on the holder. unbind sets every one
 * of those fields back to null.
 */
package com.tornetor.frmobile.favoritesfragment;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tornetor.frmobile.R;

public class FavoritesListAdapter$CardViewHolder$$ViewBinder<T extends FavoritesListAdapter.CardViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Required lookups: the third argument names the field in the error the Finder reports when
    // the id is not in the card layout.
    target.propertyImage = finder.castView(finder.<View>findRequiredView(source, R.id.property_main_image, "field 'propertyImage'"), R.id.property_main_image, "field 'propertyImage'");
    target.heart = finder.castView(finder.<View>findRequiredView(source, R.id.heart_image, "field 'heart'"), R.id.heart_image, "field 'heart'");
    target.propertyName = finder.castView(finder.<View>findRequiredView(source, R.id.property_name, "field 'propertyName'"), R.id.property_name, "field 'propertyName'");
    target.propertyBeds = finder.castView(finder.<View>findRequiredView(source, R.id.property_beds, "field 'propertyBeds'"), R.id.property_beds, "field 'propertyBeds'");
    target.propertyCity = finder.castView(finder.<View>findRequiredView(source, R.id.property_city, "field 'propertyCity'"), R.id.property_city, "field 'propertyCity'");
    target.propertyPrice = finder.castView(finder.<View>findRequiredView(source, R.id.property_price, "field 'propertyPrice'"), R.id.property_price, "field 'propertyPrice'");
    target.cardView = finder.castView(finder.<View>findRequiredView(source, R.id.card_view, "field 'cardView'"), R.id.card_view, "field 'cardView'");
    // The two card buttons are bound like the rest, so the property_card layout must contain both
    // ids even when setItem later hides a button.
    target.btnCheckAvailability = finder.castView(finder.<View>findRequiredView(source, R.id.btnCheckAvailability, "field 'btnCheckAvailability'"), R.id.btnCheckAvailability, "field 'btnCheckAvailability'");
    target.btnCallProperty = finder.castView(finder.<View>findRequiredView(source, R.id.btnCallProperty, "field 'btnCallProperty'"), R.id.btnCallProperty, "field 'btnCallProperty'");
    // The video flag icon is also required, even though setItem may hide it with GONE.
    target.ivVideoFlag = finder.castView(finder.<View>findRequiredView(source, R.id.iv_video_card, "field 'ivVideoFlag'"), R.id.iv_video_card, "field 'ivVideoFlag'");
  }

  @Override
  public void unbind(T target) {
    // Every field set in bind is cleared here, so after unbind the holder keeps no reference to
    // its card's views.
    target.propertyImage = null;
    target.heart = null;
    target.propertyName = null;
    target.propertyBeds = null;
    target.propertyCity = null;
    target.propertyPrice = null;
    target.cardView = null;
    target.btnCheckAvailability = null;
    target.btnCallProperty = null;
    target.ivVideoFlag = null;
  }
}
