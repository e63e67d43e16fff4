/*
 * Turns each review into one text row of this layout and shows only the first rows, up to the
 * count in shown. The show methods move that count; showAllReviews uses the child count, so every
 * child must be a review row.
 */
package com.tornetor.frmobile.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tornetor.frmobile.modelsV3.ListingReview;

import java.util.List;

/**
 * Lists reviews, five at first; more are shown five at a time or all at once, and folded back to
 * five.
 */
public class ExpandableReviewsLayout extends LinearLayout {

    private static final int STEP = 5;
    /**
     * May exceed the number of rows, and then every row shows.
     */
    private int shown = STEP;

    public ExpandableReviewsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setReviews(List<ListingReview> reviews) {
        removeAllViews();
        for (ListingReview review : reviews) {
            TextView row = new TextView(getContext());
            row.setPadding(0, 8, 0, 8);
            row.setText(review.getTitle() + " (" + review.getRating() + "/5)\n" + review.getSnippet()
                    + "\n\u2014 " + review.getAuthor());
            addView(row);
        }
        // A new list always starts folded to five, whatever was shown before.
        show(STEP);
    }

    public void show5MoreReviews() {
        // From 5 this gives 10, then 15; with 12 reviews, the step to 15 shows all 12.
        show(shown + STEP);
    }

    public void showAllReviews() {
        show(getReviewSize());
    }

    public void showLessReviews() {
        show(STEP);
    }

    public int getReviewSize() {
        return getChildCount();
    }

    private void show(int count) {
        shown = count;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(i < shown ? View.VISIBLE : View.GONE);
        }
    }
}
