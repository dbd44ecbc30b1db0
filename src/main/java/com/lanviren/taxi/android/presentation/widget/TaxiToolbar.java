/*
 * Toolbar with a centred title or logo and optional right and cancel buttons, which keeps the
 * title-and-logo container from overlapping those buttons. A theme attribute chooses title or logo
 * once inflation finishes. onMeasure caps button widths, shrinks the container to the space left
 * and caches the three views in fields. onLayout then shifts the container clear of any button it
 * overlaps, so it relies on onMeasure having run first.
 */
package com.lanviren.taxi.android.presentation.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import es.com.yellow.taxi.barcelona.conductor.R;

public class TaxiToolbar extends Toolbar {

    public boolean showLogo;
    public View rightButton;
    public View cancelButton;
    public View titleLogoContainer;

    public TaxiToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The flag comes from the current theme, not from this view's XML attributes, and defaults
        // to false.
        TypedArray attributes = getContext().getTheme().obtainStyledAttributes(new int[]{
                R.attr.toolbarShowLogo
        });
        showLogo = attributes.getBoolean(0, false);
        attributes.recycle();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        findViewById(R.id.toolbar_title).setVisibility(showLogo ? GONE : VISIBLE);
        findViewById(R.id.toolbar_logo).setVisibility(showLogo ? VISIBLE : GONE);
    }

    /** The title, set here or as the screen's action bar title, shows in the centred title view. */
    @Override
    public void setTitle(CharSequence title) {
        ((TextView) findViewById(R.id.toolbar_title)).setText(title);
    }

    @Override
    public CharSequence getTitle() {
        return ((TextView) findViewById(R.id.toolbar_title)).getText();
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // If the container runs past the right button's left edge it moves left by the overlap,
        // keeping its width: 300..700 with the button at 650 becomes 250..650.
        if (titleLogoContainer.getVisibility() == VISIBLE) {
            int top = titleLogoContainer.getTop();
            int bottom = titleLogoContainer.getBottom();
            if (rightButton.getVisibility() == VISIBLE) {
                int titleRight = titleLogoContainer.getRight();
                int buttonLeft = rightButton.getLeft();
                if (titleRight > buttonLeft) {
                    int left = titleLogoContainer.getLeft() - (titleRight - buttonLeft);
                    titleLogoContainer.layout(left, top, buttonLeft, bottom);
                }
            }
            // An overlap with the cancel button moves it right instead: 100..500 with the cancel
            // button ending at 150 becomes 150..550. This check reads the left edge after any
            // shift above.
            if (cancelButton.getVisibility() == VISIBLE) {
                int titleLeft = titleLogoContainer.getLeft();
                int cancelRight = cancelButton.getRight();
                if (titleLeft < cancelRight) {
                    int right = titleLogoContainer.getRight() + (cancelRight - titleLeft);
                    titleLogoContainer.layout(cancelRight, top, right, bottom);
                }
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Each visible button may take at most a third of the measured width, for example 300 px
        // of 900.
        int w = getMeasuredWidth() / 3;
        rightButton = findViewById(R.id.toolbar_button_right);
        if (rightButton.getVisibility() == VISIBLE) {
            rightButton.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.AT_MOST), heightMeasureSpec);
        }

        cancelButton = findViewById(R.id.toolbar_cancel);
        if (cancelButton.getVisibility() == VISIBLE) {
            cancelButton.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.AT_MOST), heightMeasureSpec);
        }

        // The container's budget is the full width minus every other child's measured width: 900
        // minus buttons of 200 and 150 leaves 550, so a 600 px container is remeasured to at most
        // 550.
        w = getMeasuredWidth();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getId() != R.id.toolbar_title_logo_container) {
                w -= child.getMeasuredWidth();
            }
        }

        titleLogoContainer = findViewById(R.id.toolbar_title_logo_container);

        if (w < titleLogoContainer.getMeasuredWidth()) {
            titleLogoContainer.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.AT_MOST), heightMeasureSpec);
        }
    }
}
