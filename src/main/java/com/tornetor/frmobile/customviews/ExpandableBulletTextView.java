/*
 * Builds a vertical layout of a title above a container of bullet rows, and hides rows past
 * minimumViewsVisible unless the view is expanded. A tap anywhere on the view toggles expanded;
 * setText and setMinimumViewsVisible both rerun showBullets, so they can be called in either
 * order.
 */
package com.tornetor.frmobile.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * A titled list of bullet lines that shows its first lines only; a tap shows them all, and the next
 * tap folds them again.
 */
public class ExpandableBulletTextView extends LinearLayout {

    private final TextView title;
    private final LinearLayout bullets;
    /**
     * Integer.MAX_VALUE until set, so every bullet shows; a value of 0 hides them all while
     * folded.
     */
    private int minimumViewsVisible = Integer.MAX_VALUE;
    private boolean expanded;

    public ExpandableBulletTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        title = new TextView(context);
        title.setTextAppearance(android.R.style.TextAppearance_Medium);
        bullets = new LinearLayout(context);
        bullets.setOrientation(VERTICAL);
        addView(title);
        addView(bullets);
        setOnClickListener(v -> {
            expanded = !expanded;
            showBullets();
        });
    }

    public void setTextTitle(String textTitle) {
        title.setText(textTitle);
    }

    public void setText(List<String> lines, Context context) {
        bullets.removeAllViews();
        for (String line : lines) {
            TextView bullet = new TextView(context);
            // Each line gets a bullet prefix, so "Pool" shows as "• Pool".
            bullet.setText("\u2022 " + line);
            bullets.addView(bullet);
        }
        showBullets();
    }

    public void setMinimumViewsVisible(int views) {
        minimumViewsVisible = views;
        showBullets();
    }

    private void showBullets() {
        for (int i = 0; i < bullets.getChildCount(); i++) {
            // With a minimum of 3 and five lines, rows 0 to 2 show and rows 3 and 4 are GONE until
            // a tap expands the view.
            bullets.getChildAt(i).setVisibility(expanded || i < minimumViewsVisible ? View.VISIBLE : View.GONE);
        }
    }
}
