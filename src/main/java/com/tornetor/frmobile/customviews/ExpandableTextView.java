/*
 * Shows a title above a text whose line count is capped at minimumLines while folded; a tap on the
 * view lifts the cap or restores it. setMinimumLinesToShow applies the new cap at once unless the
 * view is expanded.
 */
package com.tornetor.frmobile.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A titled text that shows its first lines only; a tap shows all of it, and the next tap folds it
 * again.
 */
public class ExpandableTextView extends LinearLayout {

    private final TextView title;
    private final TextView text;
    /**
     * Integer.MAX_VALUE until set, so the text starts uncapped.
     */
    private int minimumLines = Integer.MAX_VALUE;
    private boolean expanded;

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        title = new TextView(context);
        title.setTextAppearance(android.R.style.TextAppearance_Medium);
        text = new TextView(context);
        addView(title);
        addView(text);
        setOnClickListener(v -> {
            expanded = !expanded;
            // Expanded lifts the cap with Integer.MAX_VALUE; folded restores minimumLines.
            text.setMaxLines(expanded ? Integer.MAX_VALUE : minimumLines);
        });
    }

    public void setTextTitle(String textTitle) {
        title.setText(textTitle);
    }

    public void setMinimumLinesToShow(int lines) {
        minimumLines = lines;
        text.setMaxLines(expanded ? Integer.MAX_VALUE : minimumLines);
    }

    public void setText(String value) {
        text.setText(value);
    }
}
