/*
 * Wires the fragment's views after inflation: bind finds the required pager view and stores it in
 * the target's field, then puts a debounced click listener on the close view that calls the
 * target's closeClicked. unbind clears the pager field so the fragment stops holding that view.
 */
package com.tornetor.frmobile.profilefullimagefragment;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tornetor.frmobile.R;

public class ProfileFullScreenImageFragment$$ViewBinder<T extends ProfileFullScreenImageFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image_pager_view_full_screen, "field 'mPager'");
    target.mPager = finder.castView(view, R.id.image_pager_view_full_screen, "field 'mPager'");
    view = finder.findRequiredView(source, R.id.close_images, "method 'closeClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.closeClicked();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mPager = null;
  }
}
