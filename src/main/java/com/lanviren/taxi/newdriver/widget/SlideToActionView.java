/*
 * Slide-to-confirm control: the user drags a thumb to the right, and a release far enough along
 * disables the view and calls the stored listener. The constructor inflates the track layout,
 * applies colours, text and the thumb drawable from attributes, and posts a runnable to the view's
 * queue. onTouchEvent widens the thumb container to follow the finger and animates it back on
 * release. updateAppearance repaints text, colours and thumb visibility whenever the enabled
 * state, colour or text changes.
 */
package com.lanviren.taxi.newdriver.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.graphics.drawable.DrawableCompat;

import common.taxi.client.android.DisplayUtils;
import common.taxi.client.android.presentation.widget.SlideToUnlockMeasureRunnable;
import common.taxi.client.android.presentation.widget.ThumbWidthAnimation;

import es.com.yellow.taxi.barcelona.conductor.R;

import java.util.Collections;
import java.util.List;

/**
 * A slide-to-act control: dragging right by more than half of trackWidth disables the widget and
 * calls the listener given to setOnClickListener.
 */
public class SlideToActionView extends RelativeLayout {

    public TextView titleView;
    /**
     * Pixel distance a release is compared with: the drag must exceed half of it.
     */
    public int trackWidth;
    public float touchDownX;
    public boolean dragging = false;
    /**
     * Called only by a completed slide, not by ordinary clicks.
     */
    public View.OnClickListener unlockListener;
    public float touchOffset;
    public View thumbContainer;
    /**
     * Thumb container width at rest, in pixels; a drag never resizes the thumb to 80% of it or
     * less, and the return animation is timed from it.
     */
    public int restWidth;

    public int colorOn;
    public int colorOff;

    public String textOn;

    public SlideToActionView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The layout editor gets an empty view, and the view fields below stay null there.
        if (isInEditMode()) return;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.slidetounlock_widget, this, true);

        titleView = findViewById(R.id.slide_to_unlock_text);
        thumbContainer = findViewById(R.id.slide_to_unlock_thumb_container);
        ImageView thumbView = findViewById(R.id.slide_to_unlock_thumb_image);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SlideToActionView);

        textOn = typedArray.getString(R.styleable.SlideToActionView_slideTextOn);
        Drawable thumbDrawable = typedArray.getDrawable(R.styleable.SlideToActionView_slideThumb);
        thumbDrawable = DrawableCompat.wrap(thumbDrawable);
        DrawableCompat.setTint(thumbDrawable, typedArray.getColor(R.styleable.SlideToActionView_slideThumbTint, Color.BLACK));

        colorOff = typedArray.getColor(R.styleable.SlideToActionView_slideColorOff, Color.BLACK);
        colorOn = typedArray.getColor(R.styleable.SlideToActionView_slideColorOn, Color.BLACK);
        float thumbWidth = typedArray.getDimension(R.styleable.SlideToActionView_slideThumbWidth, DisplayUtils.dpToPx(context, 32.0F));
        float padding = getResources().getDimension(R.dimen.padding_full);
        // Left padding keeps the text clear of the thumb: the thumb width plus the full padding on
        // the left, the padding alone on the right.
        titleView.setPadding((int)(thumbWidth + padding), 0, (int)padding, 0);

        int textColor = typedArray.getColor(R.styleable.SlideToActionView_slideTextColor, Color.BLACK);

        typedArray.recycle();

        titleView.setTextColor(textColor);

        thumbContainer.setMinimumWidth((int)thumbWidth);
        thumbView.setImageDrawable(thumbDrawable);

        // Queued on the UI thread, so it runs after the constructor has returned.
        post(new SlideToUnlockMeasureRunnable(this));

        updateAppearance();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        Rect rect = new Rect(0, 0, w, h);
        List<Rect> exclusionRect = Collections.singletonList(rect);
        // Keep the slide gesture from triggering system back navigation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            setSystemGestureExclusionRects(exclusionRect);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled view, including one disabled by a successful slide, ignores touches until it
        // is enabled again.
        if (!isEnabled()) return false;

        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
                dragging = true;
                touchDownX = event.getX();
                // The thumb's width tracks the finger relative to restWidth. For example, restWidth
                // 300 and a touch at 50 give an offset of 250, so moving to 120 gives a width of
                // 370.
                touchOffset = restWidth - touchDownX;
                // Consuming the down event is what makes the view receive the following moves and
                // the release.
                return true;

            case MotionEvent.ACTION_MOVE:
                int newWidth = (int) (event.getX() + touchOffset);
                // The thumb only resizes above 80% of restWidth, which is 240 for a restWidth of
                // 300.
                if (dragging && newWidth > restWidth * .8f) {
                    thumbContainer.getLayoutParams().width = newWidth;
                    thumbContainer.requestLayout();
                }
                return true;

            case MotionEvent.ACTION_UP:

            // ACTION_UP falls through to here. A cancelled gesture only puts the thumb back.
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    // Only a release counts; the fraction is the net horizontal travel over
                    // trackWidth. With trackWidth 600, moving from 50 to 400 gives 350 / 600,
                    // about 0.58, which fires; a release at 300 gives about 0.42 and only resets.
                    if (event.getAction() == MotionEvent.ACTION_UP && (event.getX() - touchDownX) / trackWidth > .5f) {
                        setEnabled(false);
                        if (unlockListener != null) unlockListener.onClick(this);
                    }
                    // The thumb animates back even after firing, though the disabled state has
                    // already hidden it.
                    hideThumb(thumbContainer, restWidth);
                    dragging = false;
                }
                return false;

            default:
                return false;
        }
    }

    private void hideThumb(final View thumbContainer, final int restWidth) {
        Animation animation = new ThumbWidthAnimation(this, thumbContainer, thumbContainer.getMeasuredWidth(), thumbContainer.getMeasuredWidth() - restWidth);
        // Duration is 4 ms per density-independent pixel of restWidth: 300 px at density 2 gives
        // 600 ms.
        animation.setDuration((int)(restWidth * 4.0F / thumbContainer.getContext().getResources().getDisplayMetrics().density));
        thumbContainer.startAnimation(animation);
    }

    public final void updateAppearance() {
        // The same text is shown in both states; only the colours and the thumb's visibility
        // change.
        titleView.setText(textOn);

        if (isEnabled()) {
            titleView.setBackgroundColor(colorOn);
            thumbContainer.setBackgroundColor(colorOn);
            thumbContainer.setVisibility(View.VISIBLE);
        } else {
            titleView.setBackgroundColor(colorOff);
            thumbContainer.setBackgroundColor(colorOff);
            thumbContainer.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Only the enabled colour changes; colorOff keeps its attribute value.
     */
    public void setColor(int colorOn) {
        this.colorOn = colorOn;
        updateAppearance();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        updateAppearance();
    }

    @Override
    public void setOnClickListener(OnClickListener onClickListener) {
        // The listener is kept for the slide instead of being registered with View, so taps do not
        // call it.
        this.unlockListener = onClickListener;
    }

    /** The colour of the text and the thumb's icon. */
    public void setContentColor(int color) {
        titleView.setTextColor(color);
        ImageView thumbView = findViewById(R.id.slide_to_unlock_thumb_image);
        // Tints whatever drawable the thumb image holds at the time of the call.
        DrawableCompat.setTint(thumbView.getDrawable(), color);
    }

    public void setTextOn(String textOn) {
        this.textOn = textOn;

        updateAppearance();
    }
}
