package com.lanviren.taxi.driver.widget;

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
 * Frame layout that pads its content and paints a rounded-rectangle shadow into a bitmap, which it
 * then sets as its own background.
 */
public class ShadowFrameLayout extends FrameLayout {

    public boolean invalidateOnSizeChanged = true;
    public boolean shadowDirty              = false;
    public float cornerRadius;
    public float           shadowRadius;
    public float           offsetX;
    public float           offsetY;
    public int             shadowColor;
    public Paint           shadowPaint;

    public ShadowFrameLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        final TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.ShadowFrameLayout, 0, 0);
        if (attributes != null) {
            try {

                //Get values defined in layout, or get the defaults.
                cornerRadius = attributes.getDimension(
                        R.styleable.ShadowFrameLayout_shadowCornerRadius,
                        getResources().getDimension(R.dimen.shadow_frame_layout_default_corner_radius));
                shadowRadius = attributes.getDimension(R.styleable.ShadowFrameLayout_shadowRadius,
                        getResources().getDimension(R.dimen.shadow_frame_layout_default_shadow_radius));
                offsetX = attributes.getDimension(R.styleable.ShadowFrameLayout_shadowDx, 0);
                offsetY = attributes.getDimension(R.styleable.ShadowFrameLayout_shadowDy, 0);
                shadowColor = attributes.getColor(R.styleable.ShadowFrameLayout_shadowColor,
                        getResources().getColor(R.color.shadow_frame_layout_default_shadow_color));
            } finally {
                attributes.recycle();
            }
        }

        //Pad the content by the shadow radius plus the offset so that it
        //leaves room for the shadow drawn in the background.
        final int shadowHPadding =(int) (shadowRadius + Math.abs(offsetX));
        // Negative offsets pad the same as positive ones, on both sides. For example, shadowRadius
        // 8 and offsetY -3 give 11 px top and bottom; the cast drops fractions.
        final int shadowVPadding = (int) (shadowRadius + Math.abs(offsetY));
        setPadding(shadowHPadding, shadowVPadding, shadowHPadding, shadowVPadding);

        //Setup shadow paint.
        shadowPaint = new Paint();
        shadowPaint.setAntiAlias(true);
        // The fill colour is transparent; drawShadow adds the shadow layer outside edit mode.
        shadowPaint.setColor(Color.TRANSPARENT);
        shadowPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * Works at half scale because the background drawable is stretched to the view's bounds. A
     * 200x100 view gets a 100x50 bitmap. w and h must be at least 2, because Bitmap.createBitmap
     * rejects a zero dimension.
     */
    public final void drawShadow(final int w, final int h) {
        final int halfWidth = w / 2;
        final int halfHeight = h / 2;
        final float cornerRadiusHalf = cornerRadius / 2;
        final float shadowRadiusHalf = shadowRadius / 2;
        final float offsetXHalf = offsetX / 2;
        final float offsetYHalf = offsetY / 2;

        //Draw into an alpha-only bitmap of half the layout size.
        final Bitmap output = Bitmap.createBitmap(halfWidth, halfHeight, Bitmap.Config.ALPHA_8);
        final Canvas canvas = new Canvas(output);
        final RectF roundRectF = new RectF(shadowRadiusHalf, shadowRadiusHalf, halfWidth - shadowRadiusHalf, halfHeight - shadowRadiusHalf);

        // Both branches shrink the rect by |offset/2| on each side, whatever the sign. For
        // example, offsetY 6 moves top down 3 and bottom up 3, leaving room for the shifted
        // shadow.
        if (offsetYHalf > 0) {
            roundRectF.top += offsetYHalf;
            roundRectF.bottom -= offsetYHalf;
        } else if (offsetYHalf < 0) {
            roundRectF.top += Math.abs(offsetYHalf);
            roundRectF.bottom -= Math.abs(offsetYHalf);
        }

        if (offsetXHalf > 0) {
            roundRectF.left += offsetXHalf;
            roundRectF.right -= offsetXHalf;
        } else if (offsetXHalf < 0) {
            roundRectF.left += Math.abs(offsetXHalf);
            roundRectF.right -= Math.abs(offsetXHalf);
        }

        //Draw the shadow using a shadow layer with half the shadow radius and offsets.
        //The shadow layer is only applied outside of edit mode.
        if (!isInEditMode()) {
            shadowPaint.setShadowLayer(shadowRadiusHalf, offsetXHalf, offsetYHalf, shadowColor);
        }
        canvas.drawRoundRect(roundRectF, cornerRadiusHalf, cornerRadiusHalf, shadowPaint);

        // Every call allocates a new bitmap and replaces the current background.
        setBackground(new BitmapDrawable(getResources(), output));
    }

    /**
     * Whether to redraw the shadow bitmap whenever the size of the layout changes.
     * Default is true.
     *
     * @param invalidateShadowOnSizeChanged Invalidate bitmap on size changed?
     */
    public void setInvalidateShadowOnSizeChanged(final boolean invalidateShadowOnSizeChanged) {
        invalidateOnSizeChanged = invalidateShadowOnSizeChanged;
    }

    /**
     * Set the shadowRadius of the shadow.
     * The shadow is redrawn on the next layout pass of this layout.
     *
     * @param shadowRadius New shadowRadius.
     */
    public void setShadowRadius(final float shadowRadius) {
        this.shadowRadius = shadowRadius;
        // The flag makes the next onLayout redraw the shadow, and requestLayout ensures that pass
        // happens.
        shadowDirty = true;
        requestLayout();
        invalidate();
    }

    @Override
    public int getSuggestedMinimumWidth() {
        // Returning 0 keeps the shadow bitmap's intrinsic size from becoming a minimum size, since
        // the default includes the background's minimum.
        return 0;
    }

    @Override
    public int getSuggestedMinimumHeight() {
        return 0;
    }

    @Override
    public final void onLayout(final boolean changed, final int left, final int top, final int right, final int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        if (shadowDirty) {
            // Cleared before drawing so each change redraws only once.
            shadowDirty = false;
            drawShadow(right - left, bottom - top);
        }
    }

    @Override
    public final void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        if (w <= 0 || h <= 0) {
            return;
        }

        // When invalidateOnSizeChanged is false and nothing is pending, the existing bitmap is
        // simply stretched to the new size.
        if (getBackground() == null || invalidateOnSizeChanged || shadowDirty) {
            shadowDirty = false;
            drawShadow(w, h);
        }
    }
}
