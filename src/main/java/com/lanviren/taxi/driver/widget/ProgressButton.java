/*
 * A horizontal button-like layout with a spinner, a centred label and a second spinner, styled
 * from XML attributes read in the constructor. setWorking swaps between idle and busy. It shows
 * the leading spinner, holds space with the trailing one, disables the view and switches the label
 * to the progress text if one is set. The two text resource ids are stored, so setText(int) and
 * setProgressText can be called in either state and take effect when their state is shown. In
 * layout editor preview the constructor builds no children, so the setters need a normally
 * constructed instance.
 */
package com.lanviren.taxi.driver.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import es.com.yellow.taxi.barcelona.conductor.R;

import common.taxi.client.android.DisplayUtils;

public class ProgressButton extends LinearLayout {

    /**
     * Current state; setProgressText and setText(int) consult it to decide whether to update the
     * label now.
     */
    public boolean working;

    public ProgressBar leadingProgressBar;

    public ProgressBar trailingProgressBar;

    public TextView label;

    public int textResId;

    public int progressTextResId;

    public int progressSize;

    public ColorStateList textColors;

    public float textSize;

    public String fontFamily;

    public ProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        if (!isInEditMode()) {
            TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.ProgressButton);
            // getIndexCount covers only attributes actually present, so unset ones keep their
            // defaults of 0 or null.
            for (int index = 0; index < attributes.getIndexCount(); index++) {
                int attr = attributes.getIndex(index);
                if (attr == R.styleable.ProgressButton_progressButtonProgressText) {
                    progressTextResId = attributes.getResourceId(attr, 0);
                } else if (attr == R.styleable.ProgressButton_progressButtonText) {
                    textResId = attributes.getResourceId(attr, 0);
                } else if (attr == R.styleable.ProgressButton_progressButtonTextColor) {
                    textColors = attributes.getColorStateList(attr);
                } else if (attr == R.styleable.ProgressButton_progressButtonTextSize) {
                    textSize = attributes.getDimension(attr, 0);
                } else if (attr == R.styleable.ProgressButton_progressButtonFontFamily) {
                    fontFamily = attributes.getString(attr);
                } else if (attr == R.styleable.ProgressButton_progressButtonProgressSize) {
                    progressSize = attributes.getDimensionPixelOffset(attr, 0);
                }
            }
            attributes.recycle();
            // Either an unset attribute or an explicit 0 falls back to 30dp.
            if (progressSize == 0) {
                progressSize = DisplayUtils.dpToPx(context, 30.0F);
            }
            setClickable(true);
            setOrientation(HORIZONTAL);
            setGravity(Gravity.CENTER_VERTICAL);
            leadingProgressBar = new ProgressBar(getContext());
            // Both spinners get the same square size, which the centring in setWorking depends on.
            leadingProgressBar.setLayoutParams(new LinearLayout.LayoutParams(progressSize, progressSize));
            addView(leadingProgressBar);
            trailingProgressBar = new ProgressBar(getContext());
            trailingProgressBar.setLayoutParams(new LinearLayout.LayoutParams(progressSize, progressSize));
            label = new TextView(getContext());
            label.setText(textResId);
            if (textColors != null) {
                label.setTextColor(textColors);
            }
            label.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            // A null fontFamily gives the default family.
            label.setTypeface(Typeface.create(fontFamily, Typeface.NORMAL));
            // Zero width with weight 1 makes the label take all the width left between the
            // spinners.
            ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    0,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    1
            );
            label.setLayoutParams(layoutParams);
            label.setGravity(Gravity.CENTER);
            addView(label);
            // Added after the label so the order is leading spinner, label, trailing spinner.
            addView(trailingProgressBar);
            // Idle until setWorking(true): neither spinner shows.
            leadingProgressBar.setVisibility(View.GONE);
            trailingProgressBar.setVisibility(View.GONE);
        }
    }

    public void setWorking(boolean working) {
        this.working = working;
        leadingProgressBar.setVisibility(working ? View.VISIBLE : View.GONE);
        // INVISIBLE keeps the trailing spinner's space while the leading one shows, so both sides
        // are equally wide and the label stays centred.
        trailingProgressBar.setVisibility(this.working ? View.INVISIBLE : View.GONE);
        label.setEnabled(!this.working);
        setEnabled(!this.working);
        if (this.working) {
            // With no progress text set, the label keeps whatever text it had while working.
            if (progressTextResId != 0) {
                label.setText(progressTextResId);
            }
        } else {
            label.setText(textResId);
        }
    }

    public void setProgressText(int progressTextResId) {
        this.progressTextResId = progressTextResId;
        // While idle the id is only stored, and it is shown on the next setWorking(true).
        if (working) {
            label.setText(this.progressTextResId);
        }
    }

    public void setText(int resId) {
        textResId = resId;
        // While working the id is only stored, and setWorking(false) shows it.
        if (!working) {
            label.setText(textResId);
        }
    }

    public void setText(String text) {
        // The text is not stored: the next setWorking(false), or setWorking(true) with a progress
        // text set, replaces it.
        label.setText(text);
    }
}
