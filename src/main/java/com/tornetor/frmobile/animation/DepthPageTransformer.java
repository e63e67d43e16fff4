package com.tornetor.frmobile.animation;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Page transformer for ViewPager: the page on the left moves normally, while the page coming in
 * from the right fades in and grows from behind it.
 */
public class DepthPageTransformer implements ViewPager.PageTransformer {

  private static final float MIN_SCALE = 0.75f;

  /**
   * position is the page offset in page widths: 0 is centred, -1 is fully left, 1 is fully right.
   */
  @Override public void transformPage(View view, float position) {
    int pageWidth = view.getWidth();

    if (position < -1) {
      // This page is way off-screen to the left
      view.setAlpha(0);
    } else if (position <= 0) {
      // This page is the current page or moving off to the left: shown unchanged
      view.setAlpha(1);
      view.setTranslationX(0);
      view.setScaleX(1);
      view.setScaleY(1);
    } else if (position <= 1) {
      // This page is to the right of the currently displayed page
      // Fade the page out
      view.setAlpha(1 - position);

      // Counteract the default slide transition
      view.setTranslationX(pageWidth * -position);

      // Scale down the page.
      float scaleFactor = MIN_SCALE + (1 - MIN_SCALE) * (1 - Math.abs(position));
      // At position 0.5 the scale is 0.75 + 0.25 * 0.5 = 0.875, and it reaches MIN_SCALE only at
      // position 1.
      view.setScaleX(scaleFactor);
      view.setScaleY(scaleFactor);
    } else {
      view.setAlpha(0);
    }
  }
}
