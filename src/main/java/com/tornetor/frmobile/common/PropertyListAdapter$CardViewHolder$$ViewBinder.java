/*
 * Fills the eleven view fields of a PropertyListAdapter.CardViewHolder from an inflated property
 * card, and clears them again. ButterKnife.bind, called from the holder's constructor, reaches
 * this binder through the holder's type. For each field, bind looks up the id with
 * findRequiredView, then casts the view to the field's type with castView. Each lookup passes a
 * description naming the field, which the Finder can use in its error when a view is missing.
 * unbind sets the same eleven fields back to null so the holder no longer refers to the views.
 */
package com.tornetor.frmobile.common;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tornetor.frmobile.R;

public class PropertyListAdapter$CardViewHolder$$ViewBinder<T extends PropertyListAdapter.CardViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.property_main_image, "field 'propertyImage'");
    target.propertyImage = finder.<ImageView>castView(view, R.id.property_main_image, "field 'propertyImage'");
    view = finder.findRequiredView(source, R.id.heart_image, "field 'heart'");
    target.heart = finder.<ImageView>castView(view, R.id.heart_image, "field 'heart'");
    view = finder.findRequiredView(source, R.id.property_name, "field 'propertyName'");
    target.propertyName = finder.<TextView>castView(view, R.id.property_name, "field 'propertyName'");
    view = finder.findRequiredView(source, R.id.property_beds, "field 'propertyBeds'");
    target.propertyBeds = finder.<TextView>castView(view, R.id.property_beds, "field 'propertyBeds'");
    view = finder.findRequiredView(source, R.id.property_city, "field 'propertyCity'");
    target.propertyCity = finder.<TextView>castView(view, R.id.property_city, "field 'propertyCity'");
    view = finder.findRequiredView(source, R.id.property_price, "field 'propertyPrice'");
    target.propertyPrice = finder.<TextView>castView(view, R.id.property_price, "field 'propertyPrice'");
    view = finder.findRequiredView(source, R.id.card_view, "field 'cardView'");
    target.cardView = finder.<CardView>castView(view, R.id.card_view, "field 'cardView'");
    view = finder.findRequiredView(source, R.id.btnCheckAvailability, "field 'btnCheckAvailability'");
    target.btnCheckAvailability = finder.<Button>castView(view, R.id.btnCheckAvailability, "field 'btnCheckAvailability'");
    view = finder.findRequiredView(source, R.id.btnCallProperty, "field 'btnCallProperty'");
    target.btnCallProperty = finder.<Button>castView(view, R.id.btnCallProperty, "field 'btnCallProperty'");
    view = finder.findRequiredView(source, R.id.iv_video_card, "field 'ivVideoFlag'");
    target.ivVideoFlag = finder.<ImageView>castView(view, R.id.iv_video_card, "field 'ivVideoFlag'");
    view = finder.findRequiredView(source, R.id.tv_preferred, "field 'preferredFlag'");
    target.preferredFlag = finder.<TextView>castView(view, R.id.tv_preferred, "field 'preferredFlag'");
  }

  /**
   * Clears exactly the fields set in bind, so the two lists must stay in step when fields are
   * added or removed.
   */
  @Override public void unbind(T target) {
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
    target.preferredFlag = null;
  }
}
