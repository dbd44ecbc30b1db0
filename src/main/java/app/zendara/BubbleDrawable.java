/*
 * Draws a bubble shape filled with a chosen color, with a shadow drawable on top. The mask and
 * shadow drawables receive every bounds set on this drawable, and the mask also supplies the
 * padding. draw paints the color through the mask and then adds the shadow.
 */
package app.zendara;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import es.com.yellow.taxi.barcelona.conductor.R;

/**
 * A {@link Drawable} for a bubble.
 */
public final class BubbleDrawable extends Drawable {
    public final Drawable maskLayer;
    public final Drawable shadowLayer;

    /**
     * Read on every draw; callers set it directly, as TextBubble does.
     */
    public int color = Color.WHITE;

    public BubbleDrawable(Context context) {
        maskLayer = ContextCompat.getDrawable(context, R.drawable.amu_bubble_mask);
        shadowLayer = ContextCompat.getDrawable(context, R.drawable.amu_bubble_shadow);
    }

    /**
     * Bounds go to both layers so the mask and the shadow always cover the same area.
     */
    @Override
    public final void setBounds(Rect bounds) {
        maskLayer.setBounds(bounds);
        shadowLayer.setBounds(bounds);
    }

    @Override
    public final void setBounds(int left, int top, int right, int bottom) {
        maskLayer.setBounds(left, top, right, bottom);
        shadowLayer.setBounds(left, top, right, bottom);
    }

    @Override
    public final boolean getPadding(Rect padding) {
        // Padding comes from the mask only; TextBubble copies it onto its container.
        return maskLayer.getPadding(padding);
    }


    @Override
    public final int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public final void setAlpha(int alpha) {
        // Alpha and color filters are unsupported, and any call to either throws.
        throw new UnsupportedOperationException();
    }

    @Override
    public final void setColorFilter(ColorFilter cf) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void draw(Canvas canvas) {
        maskLayer.draw(canvas);
        // SRC_IN keeps the new color only where destination pixels exist, weighted by their alpha,
        // which recolors the mask just drawn.
        canvas.drawColor(color, PorterDuff.Mode.SRC_IN);
        // The shadow is drawn last so the color fill does not tint it.
        shadowLayer.draw(canvas);
    }
}
