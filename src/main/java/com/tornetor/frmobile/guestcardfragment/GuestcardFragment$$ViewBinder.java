/*
 * Binds the eleven view fields of GuestcardFragment to the views of the guest card layout and
 * clears them on unbind. The apartment image and name views are looked up as optional, so a layout
 * without them leaves those two fields null. Every other lookup is required and throws when its id
 * is missing.
 */
package com.tornetor.frmobile.guestcardfragment;

import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tornetor.frmobile.R;

public class GuestcardFragment$$ViewBinder<T extends com.tornetor.frmobile.guestcardfragment.GuestcardFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findOptionalView returns null for an absent id and castView passes the null through. This is
    // why the fragment checks ivAptImage for null before loading an image.
    view = finder.findOptionalView(source, R.id.ivAptImageGuestcard, null);
    target.ivAptImage = finder.castView(view, R.id.ivAptImageGuestcard, "field 'ivAptImage'");
    view = finder.findOptionalView(source, R.id.tvAptNameGuestcard, null);
    target.tvAptName = finder.castView(view, R.id.tvAptNameGuestcard, "field 'tvAptName'");
    // When a required lookup fails, the error message uses the given description, so the problem
    // is reported against the field name rather than only the id.
    view = finder.findRequiredView(source, R.id.etName, "field 'etName'");
    target.etName = finder.castView(view, R.id.etName, "field 'etName'");
    view = finder.findRequiredView(source, R.id.etEmail, "field 'etEmail'");
    target.etEmail = finder.castView(view, R.id.etEmail, "field 'etEmail'");
    view = finder.findRequiredView(source, R.id.etPhone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.etPhone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.beds_spinner, "field 'bedsSpinner'");
    target.bedsSpinner = finder.castView(view, R.id.beds_spinner, "field 'bedsSpinner'");
    view = finder.findRequiredView(source, R.id.message, "field 'etMessage'");
    target.etMessage = finder.castView(view, R.id.message, "field 'etMessage'");
    view = finder.findRequiredView(source, R.id.baths_spinner, "field 'bathsSpinner'");
    target.bathsSpinner = finder.castView(view, R.id.baths_spinner, "field 'bathsSpinner'");
    view = finder.findRequiredView(source, R.id.movein_spinner, "field 'moveinSpinner'");
    target.moveinSpinner = finder.castView(view, R.id.movein_spinner, "field 'moveinSpinner'");
    view = finder.findRequiredView(source, R.id.cb_email_listing, "field 'cbEmailListing'");
    target.cbEmailListing = finder.castView(view, R.id.cb_email_listing, "field 'cbEmailListing'");
    // tilMessage is the TextInputLayout where the fragment shows its error once the message
    // reaches 500 characters.
    view = finder.findRequiredView(source, R.id.guestcard_message, "field 'tilMessage'");
    target.tilMessage = finder.castView(view, R.id.guestcard_message, "field 'tilMessage'");
  }

  /**
   * Nulling the fields makes the target drop its view references. Any later use of these fields
   * throws NullPointerException.
   */
  @Override public void unbind(T target) {
    target.ivAptImage = null;
    target.tvAptName = null;
    target.etName = null;
    target.etEmail = null;
    target.etPhone = null;
    target.bedsSpinner = null;
    target.etMessage = null;
    target.bathsSpinner = null;
    target.moveinSpinner = null;
    target.cbEmailListing = null;
    target.tilMessage = null;
  }
}
