/*
 * Fills the eight view fields of a PropertyListAdapter.ShowcaseViewHolder from an inflated
 * showcase layout, and clears them again. ButterKnife.bind, called from the holder's constructor,
 * reaches this binder. bind looks up each id with findRequiredView, passing a description that
 * names the field, then casts the view to the field's ImageView, TextView or CardView type. unbind
 * nulls the same eight fields. ShowcaseViewHolder.setShowCaseItem relies on every one of these
 * fields being set, since it writes to each of them without a null check.
 */
package com.tornetor.frmobile.common;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tornetor.frmobile.R;

public class PropertyListAdapter$ShowcaseViewHolder$$ViewBinder<T extends PropertyListAdapter.ShowcaseViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * A layout that lacks any of these ids fails the whole bind, so the showcase layout must keep
   * all eight views.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_prop_image_showcase, "field 'propImgShowcase'");
    target.propImgShowcase = finder.<ImageView>castView(view, R.id.iv_prop_image_showcase, "field 'propImgShowcase'");
    view = finder.findRequiredView(source, R.id.iv_phone_showcase, "field 'propPhoneShowcase'");
    target.propPhoneShowcase = finder.<ImageView>castView(view, R.id.iv_phone_showcase, "field 'propPhoneShowcase'");
    view = finder.findRequiredView(source, R.id.iv_check_avail_showcase, "field 'propCheckAvailShowcase'");
    target.propCheckAvailShowcase = finder.<ImageView>castView(view, R.id.iv_check_avail_showcase, "field 'propCheckAvailShowcase'");
    view = finder.findRequiredView(source, R.id.tv_prop_name_showcase, "field 'propNameShowcase'");
    target.propNameShowcase = finder.<TextView>castView(view, R.id.tv_prop_name_showcase, "field 'propNameShowcase'");
    view = finder.findRequiredView(source, R.id.tv_prop_address_showcase, "field 'propAddressShowcase'");
    target.propAddressShowcase = finder.<TextView>castView(view, R.id.tv_prop_address_showcase, "field 'propAddressShowcase'");
    view = finder.findRequiredView(source, R.id.tv_prop_beds_showcase, "field 'propBedsShowcase'");
    target.propBedsShowcase = finder.<TextView>castView(view, R.id.tv_prop_beds_showcase, "field 'propBedsShowcase'");
    view = finder.findRequiredView(source, R.id.tv_prop_price_showcase, "field 'propPriceShowcase'");
    target.propPriceShowcase = finder.<TextView>castView(view, R.id.tv_prop_price_showcase, "field 'propPriceShowcase'");
    view = finder.findRequiredView(source, R.id.showcase_card_view, "field 'cardViewShowcase'");
    target.cardViewShowcase = finder.<CardView>castView(view, R.id.showcase_card_view, "field 'cardViewShowcase'");
  }

  /**
   * Mirrors bind field for field; any field added to bind needs a null here too.
   */
  @Override public void unbind(T target) {
    target.propImgShowcase = null;
    target.propPhoneShowcase = null;
    target.propCheckAvailShowcase = null;
    target.propNameShowcase = null;
    target.propAddressShowcase = null;
    target.propBedsShowcase = null;
    target.propPriceShowcase = null;
    target.cardViewShowcase = null;
  }
}
