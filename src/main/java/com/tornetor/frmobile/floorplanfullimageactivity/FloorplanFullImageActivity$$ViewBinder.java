/*
 * Connects the annotated fields of FloorplanFullImageActivity to the views in its layout and wires
 * up the close button. ButterKnife.bind(this) calls bind, and unbind clears the same fields.
 */
package com.tornetor.frmobile.floorplanfullimageactivity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tornetor.frmobile.R;

public class FloorplanFullImageActivity$$ViewBinder<T extends com.tornetor.frmobile.floorplanfullimageactivity.FloorplanFullImageActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ivFloorplanFullImage, "field 'floorplanImage'");
    target.floorplanImage = finder.castView(view, R.id.ivFloorplanFullImage, "field 'floorplanImage'");
    // One lookup serves as both the field value and the click target. findRequiredView throws if
    // the layout lacks this id.
    view = finder.findRequiredView(source, R.id.ibCloseImage, "field 'closeImage' and method 'closeImage'");
    target.closeImage = finder.castView(view, R.id.ibCloseImage, "field 'closeImage'");
    // DebouncingOnClickListener ignores further taps until the current one has been handled, so
    // closeImage() is not run twice for a quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.closeImage();
      }
    });
  }

  @Override public void unbind(T target) {
    target.floorplanImage = null;
    target.closeImage = null;
  }
}
