/*
 * Draws a rounded, offset drop shadow behind its children by rendering it into a half-size bitmap
 * that becomes the view's background. The constructor reads the shadow geometry and colour from
 * attributes, pads the content so it sits inside the shadow, and prepares a transparent fill
 * paint. updateShadow redraws the bitmap from a given size. onSizeChanged and onLayout decide when
 * it runs, and shadowDirty carries a pending change from setShadowRadius to the next layout.
 */
package com.lanviren.taxi.android.presentation.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;


import es.com.yellow.taxi.barcelona.conductor.R;

/**
 * {@code FrameLayout} that draws a rounded shadow bitmap as its background.
 */
public class ShadowFrameLayout extends FrameLayout {

    /**
     * When false, a resize only rebuilds the shadow if there is no background yet or a change is
     * pending.
     */
    public boolean invalidateShadowOnSizeChanged = true;

    public float cornerRadius;
    public float shadowRadius;
    public float shadowDx;
    public float shadowDy;
    public int shadowColor;

    /**
     * Set by setShadowRadius and cleared each time a size handler rebuilds the shadow bitmap.
     */
    public boolean shadowDirty = false;
    /**
     * Fills with a transparent colour, so only its shadow layer marks the bitmap.
     */
    public Paint shadowPaint;

    public ShadowFrameLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        TypedArray styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.ShadowFrameLayout, 0, 0);

        if(styledAttributes != null) {
            try {
                cornerRadius 
                    = styledAttributes.getDimension(R.styleable.ShadowFrameLayout_shadowCornerRadius
                        , getResources().getDimension(R.dimen.shadow_frame_layout_default_corner_radius));

                shadowRadius
                    = styledAttributes.getDimension(R.styleable.ShadowFrameLayout_shadowRadius
                        , getResources().getDimension(R.dimen.shadow_frame_layout_default_shadow_radius));

                shadowDx
                    = styledAttributes.getDimension(R.styleable.ShadowFrameLayout_shadowDx, 0);

                shadowDy
                    = styledAttributes.getDimension(R.styleable.ShadowFrameLayout_shadowDy, 0);

                shadowColor
                    = styledAttributes.getColor(R.styleable.ShadowFrameLayout_shadowColor
                        , getResources().getColor(R.color.shadow_frame_layout_default_shadow_color));

            } finally {
                styledAttributes.recycle();
            }
        }

        // Padding is the blur radius plus the offset's magnitude, truncated to whole pixels:
        // radius 8 and dx -2.5 give 10 px on the left and right.
        final int safeAreaHorizontal = (int) (shadowRadius + Math.abs(shadowDx));
        final int safeAreaVertical = (int) (shadowRadius + Math.abs(shadowDy));

        // Leave room around the content for the shadow.
        setPadding(safeAreaHorizontal, safeAreaVertical, safeAreaHorizontal, safeAreaVertical);

        shadowPaint = new Paint();
        shadowPaint.setAntiAlias(true);
        shadowPaint.setColor(Color.TRANSPARENT);
        shadowPaint.setStyle(Paint.Style.FILL);
    }

    public final void updateShadow(int width, int height) {

        // All geometry is halved because the bitmap is half size and the BitmapDrawable background
        // is stretched back over the full view. Integer halving drops an odd pixel: 201 by 100
        // gives a 100 by 50 bitmap.
        final int halfWidth = width / 2;
        final int halfHeight = height / 2;
        final float halfPadding = shadowRadius / 2.0f;
        final float halfCornerRadius = cornerRadius / 2.0f;
        final float halfShadowRadius = shadowRadius / 2.0f;
        final float halfShadowDx = shadowDx / 2.0f;
        final float halfShadowDy = shadowDy / 2.0f;

        // createBitmap rejects a zero dimension, which is why the callers require at least 2 px: a
        // width of 1 halves to 0.
        final Bitmap contentBitmap = Bitmap.createBitmap(halfWidth, halfHeight, Bitmap.Config.ALPHA_8);
        final Canvas contentCanvas = new Canvas(contentBitmap);

        // The rounded shape is inset by half the blur radius on each side, so radius 8 on a 100 by
        // 50 bitmap gives the rectangle 4, 4, 96, 46.
        final RectF contentRect = new RectF(halfPadding, halfPadding, halfWidth - halfPadding, halfHeight - halfPadding);

        // Either sign of an offset shrinks the shape by its magnitude on both opposite sides, so
        // dy 2 or -2 (half 1) turns 4..46 into 5..45 vertically, leaving room for the shifted
        // shadow.
        if (halfShadowDy > 0) {
            contentRect.top = contentRect.top + halfShadowDy;
            contentRect.bottom = contentRect.bottom - halfShadowDy;
        } else if (halfShadowDy < 0) {
            contentRect.top = contentRect.top + Math.abs(halfShadowDy);
            contentRect.bottom = contentRect.bottom - Math.abs(halfShadowDy);
        }
        if (halfShadowDx > 0) {
            contentRect.left = contentRect.left + halfShadowDx;
            contentRect.right = contentRect.right - halfShadowDx;
        } else if (halfShadowDx < 0) {
            contentRect.left = contentRect.left + Math.abs(halfShadowDx);
            contentRect.right = contentRect.right - Math.abs(halfShadowDx);
        }

        if(!isInEditMode()) {
            shadowPaint.setShadowLayer(halfShadowRadius, halfShadowDx, halfShadowDy, shadowColor);
        }

        contentCanvas.drawRoundRect(contentRect, halfCornerRadius, halfCornerRadius, shadowPaint);

        // Each call allocates a new bitmap and replaces the whole background.
        setBackground(new BitmapDrawable(getResources(), contentBitmap));
    }

    public void setShadowRadius(final float shadowRadius) {
        this.shadowRadius = shadowRadius;

        // The shadow is not redrawn here; the dirty flag makes the layout pass requested below
        // rebuild it.
        shadowDirty = true;

        requestLayout();
        invalidate();
    }

    /**
     * Returning 0 stops the shadow bitmap background from imposing its size as a minimum during
     * measurement.
     */
    @Override
    public int getSuggestedMinimumHeight() {
        return 0;
    }

    @Override
    public int getSuggestedMinimumWidth() {
        return 0;
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Changes made through setShadowRadius are rebuilt once, at the next layout, from the
        // laid-out size. Below 2 px across they wait, still dirty, for a size that can be drawn.
        if(shadowDirty && right - left > 1 && bottom - top > 1) {
            shadowDirty = false;
            updateShadow(right - left, bottom - top);
        }
    }

    @Override
    public void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Sizes below 2 px are skipped. Otherwise the shadow is rebuilt when there is no background
        // yet, when the flag allows rebuilding on resize, or when it is dirty.
        if(w > 1 && h > 1 && (getBackground() == null || (invalidateShadowOnSizeChanged || shadowDirty))) {
            shadowDirty = false;
            updateShadow(w, h);
        }
    }

    public void setInvalidateShadowOnSizeChanged(final boolean invalidateShadowOnSizeChanged) {
        this.invalidateShadowOnSizeChanged = invalidateShadowOnSizeChanged;
    }

}
