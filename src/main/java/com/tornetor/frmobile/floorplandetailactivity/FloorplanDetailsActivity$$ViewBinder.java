/*
 * Binds the floorplan details activity's views and click handlers from its inflated layout through
 * ButterKnife's finder, and clears the view fields again on unbind. Views found with
 * findRequiredView must exist in the layout. The check-availability group, the divider and the
 * call row are looked up as optional. Clicks on the call button and on the check-availability
 * button are debounced and forwarded to the activity's showCallButton and showGcDialog.
 */
package com.tornetor.frmobile.floorplandetailactivity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tornetor.frmobile.R;

public class FloorplanDetailsActivity$$ViewBinder<T extends FloorplanDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One lookup of this view serves two bindings: it is cast into the mCallButton field, and it
    // is the source of the call click listener below.
    view = finder.findRequiredView(source, R.id.btnCall_Profile, "method 'showCallButton'");
    target.mCallButton = finder.castView(view, R.id.btnCall_Profile, "field 'mCallButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.showCallButton();
      }
    });
    target.tabLayout = finder.castView(finder.findRequiredView(source, R.id.tabLayout, "field 'tabLayout'"), R.id.tabLayout, "field 'tabLayout'");
    target.viewPager = finder.castView(finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'"), R.id.viewPager, "field 'viewPager'");
    target.bottomToolbar = finder.castView(finder.findRequiredView(source, R.id.bottom_toolbar_floorplan, "field 'bottomToolbar'"), R.id.bottom_toolbar_floorplan, "field 'bottomToolbar'");
    target.root = finder.castView(finder.findRequiredView(source, R.id.root, "field 'root'"), R.id.root, "field 'root'");
    // Optional lookups return null when the inflated layout has no view with that id, and the
    // field is then left null.
    target.checkAvailability = finder.findOptionalView(source, R.id.check_availability, null);
    target.divider = finder.findOptionalView(source, R.id.divider, null);
    target.callProperty = finder.castView(finder.findOptionalView(source, R.id.call, null), R.id.call, "field 'callProperty'");
    view = finder.findRequiredView(source, R.id.check_availability_button, "method 'showGcDialog'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.showGcDialog();
      }
    });
  }

  /**
   * Only the eight view fields are reset here.
   */
  @Override public void unbind(T target) {
    target.mCallButton = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.bottomToolbar = null;
    target.root = null;
    target.checkAvailability = null;
    target.divider = null;
    target.callProperty = null;
  }
}
