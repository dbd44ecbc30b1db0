/*
 * Builds and maintains a MaterialButton's layered background from the shape model, tint, stroke,
 * ripple color, insets and elevation held in the fields. updateInternalBackground builds a
 * surface-stroke layer and a tinted, stroked background layer from the same shape model. It insets
 * them, adds a ripple and installs the result on the button. The other methods either call it
 * again or use getShapeLayer and getStrokeLayer to change the stored layers in place. Fields must
 * be set before a rebuild to take effect, and the in-place updates do nothing until a background
 * has been built once.
 */
package app.button;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.view.View;

import com.google.android.material.button.MaterialButton;

import es.com.yellow.taxi.barcelona.conductor.R;

import java.util.WeakHashMap;

import color.MaterialColors;

import compat.ViewCompat;

import graphics.DrawableCompat;

import ripple.RippleDrawableCompat;
import ripple.RippleUtils;

import shape.MaterialShapeDrawable;
import shape.ShapeAppearanceModel;
import shape.Shapeable;

public final class MaterialButtonHelper {
    /**
     * Set once in the static block; it decides between a framework RippleDrawable and the compat
     * layer stack, and how getShapeLayer unwraps layerDrawable.
     */
    public static final boolean SDK_AT_LEAST_LOLLIPOP;
    /**
     * True only on API 21 and 22, where setShapeAppearance rebuilds the whole background instead
     * of updating the layers in place.
     */
    public static final boolean SDK_IS_LOLLIPOP_21_22;
    public ColorStateList backgroundTint;
    public ColorStateList rippleColor;

    public boolean useSurfaceColor = false;
    /**
     * When true, setInsets skips the rebuild and setShapeAppearance updates the existing layers
     * even on API 21 and 22.
     */
    public boolean skipBackgroundUpdate = false;
    public int cornerRadius;
    /**
     * Read only when updateInternalBackground builds its InsetDrawable, so new values show after
     * the next rebuild.
     */
    public int insetBottom, insetTop, insetLeft, insetRight;
    public int strokeWidth;
    public PorterDuff.Mode backgroundTintMode;
    public boolean pendingUpdate = false;
    public boolean stateFlag;

    public final MaterialButton button;
    public ShapeAppearanceModel shapeAppearanceModel;

    public ColorStateList strokeColor;

    /**
     * Drawable that carries only the shape: on API 21+ it is the ripple's mask, tinted opaque;
     * below that it is the top layer, tinted with the ripple color.
     */
    public Drawable maskDrawable;

    /**
     * Applied to the background layer at the end of each rebuild.
     */
    public int elevation;

    /**
     * Null until updateInternalBackground runs. On API 21+ it holds the RippleDrawable, whose
     * layer 0 is the inset stack. Below that it holds the three-layer stack itself, and an
     * InsetDrawable wrapping it is what the button receives.
     */
    public LayerDrawable layerDrawable;

    static {
        int sdk = Build.VERSION.SDK_INT;
        SDK_AT_LEAST_LOLLIPOP = sdk >= 21;
        SDK_IS_LOLLIPOP_21_22 = sdk >= 21 && sdk <= 22;
    }

    public MaterialButtonHelper(MaterialButton button, ShapeAppearanceModel shapeAppearanceModel1) {
        this.button = button;
        this.shapeAppearanceModel = shapeAppearanceModel1;
    }

    public final void setShapeAppearance(ShapeAppearanceModel shapeAppearanceModel2) {
        this.shapeAppearanceModel = shapeAppearanceModel2;
        // If skipBackgroundUpdate is set on API 21 or 22, control falls through to the in-place
        // branch.
        if (SDK_IS_LOLLIPOP_21_22 && !this.skipBackgroundUpdate) {
            // On API 21 and 22 the background is rebuilt while the current padding is kept
            WeakHashMap<View, String> transitionNames = ViewCompat.sTransitionNameMap;
            int paddingStart = ((ViewCompat.Api17Impl)null).getPaddingStart((View)this.button);
            int paddingTop = this.button.getPaddingTop();
            int paddingEnd = ((ViewCompat.Api17Impl)null).getPaddingEnd((View)this.button);
            int paddingBottom = this.button.getPaddingBottom();
            // The rebuild reads the shapeAppearanceModel stored above, so the assignment must come
            // first; the padding captured before the rebuild is written back after it.
            this.updateInternalBackground();
            ((ViewCompat.Api17Impl)null).setPaddingRelative((View)this.button, paddingStart, paddingTop, paddingEnd, paddingBottom);
        } else {
            // Each layer is null-checked, so before the first rebuild only the field changes.
            if (this.getShapeLayer(false) != null) {
                this.getShapeLayer(false).setShapeAppearanceModel(shapeAppearanceModel2);
            }

            if (this.getShapeLayer(true) != null) {
                this.getShapeLayer(true).setShapeAppearanceModel(shapeAppearanceModel2);
            }

            // The layer returned by getStrokeLayer is the mask drawable, so the mask takes the new
            // shape as well.
            if (this.getStrokeLayer() != null) {
                this.getStrokeLayer().setShapeAppearanceModel(shapeAppearanceModel2);
            }
        }

    }

    /**
     * Stores new top and bottom insets and shifts the button's padding by the same amounts, so the
     * content area moves with the inset background. Example: old insetTop 6, paddingTop 20 and new
     * top 10 give paddingTop 20 + 10 - 6 = 24.
     */
    public final void setInsets(int top, int bottom) {
        WeakHashMap<View, String> transitionNames = ViewCompat.sTransitionNameMap;
        int paddingStart = ((ViewCompat.Api17Impl)null).getPaddingStart((View)this.button);
        int paddingTop = this.button.getPaddingTop();
        int paddingEnd = ((ViewCompat.Api17Impl)null).getPaddingEnd((View)this.button);
        int paddingBottom = this.button.getPaddingBottom();
        // The old insets are kept because the padding shift needs the difference after the fields
        // are overwritten.
        int oldInsetTop = this.insetTop;
        int oldInsetBottom = this.insetBottom;
        this.insetBottom = bottom;
        this.insetTop = top;
        // The fields are updated before the rebuild because updateInternalBackground reads them
        // into its InsetDrawable; the padding shift below still runs when the rebuild is skipped.
        if (!this.skipBackgroundUpdate) {
            this.updateInternalBackground();
        }

        ((ViewCompat.Api17Impl)null).setPaddingRelative((View)this.button, paddingStart, paddingTop + top - oldInsetTop, paddingEnd, paddingBottom + bottom - oldInsetBottom);
    }

    /**
     * Creates fresh drawables from the current fields and installs them, replacing the previous
     * layers; the layer order built here is what getShapeLayer and getStrokeLayer index into.
     */
    public final void updateInternalBackground() {
        MaterialShapeDrawable roundedCornerBackground = new MaterialShapeDrawable(this.shapeAppearanceModel);
        MaterialButton button = this.button;
        roundedCornerBackground.initializeElevationOverlay(button.getContext());
        // The background layer carries the fill tint; a null tint mode leaves the drawable's
        // default mode in place.
        DrawableCompat.setTintList(roundedCornerBackground, this.backgroundTint);
        PorterDuff.Mode propProvider = this.backgroundTintMode;
        if (propProvider != null) {
            DrawableCompat.setTintMode(roundedCornerBackground, propProvider);
        }

        float strokeWidth = (float)this.strokeWidth;
        ColorStateList strokeColor = this.strokeColor;
        roundedCornerBackground.drawableState.strokeWidth = strokeWidth;
        roundedCornerBackground.invalidateSelf();
        MaterialShapeDrawable.MaterialShapeDrawableState state = roundedCornerBackground.drawableState;
        // onStateChange runs only when the stroke color reference changes, so the drawable
        // recomputes its paint colors for the current state.
        if (state.strokeColor != strokeColor) {
            state.strokeColor = strokeColor;
            roundedCornerBackground.onStateChange(roundedCornerBackground.getState());
        }

        MaterialShapeDrawable elevationAdjustingBackground = new MaterialShapeDrawable(this.shapeAppearanceModel);
        // This lower layer gets a transparent fill (tint 0) and draws only a stroke, in the
        // surface color when useSurfaceColor is set and transparent otherwise.
        elevationAdjustingBackground.setTint(0);
        float surfaceStrokeWidth = (float)this.strokeWidth;
        int surfaceColor = this.useSurfaceColor ? MaterialColors.getColor(button, R.attr.colorSurface) : 0;
        elevationAdjustingBackground.drawableState.strokeWidth = surfaceStrokeWidth;
        elevationAdjustingBackground.invalidateSelf();
        ColorStateList surfaceStrokeColor = ColorStateList.valueOf(surfaceColor);
        MaterialShapeDrawable.MaterialShapeDrawableState surfaceState = elevationAdjustingBackground.drawableState;
        if (surfaceState.strokeColor != surfaceStrokeColor) {
            surfaceState.strokeColor = surfaceStrokeColor;
            elevationAdjustingBackground.onStateChange(elevationAdjustingBackground.getState());
        }

        Drawable background;
        if (SDK_AT_LEAST_LOLLIPOP) {
            // On API 21+ the inset layers are wrapped in a RippleDrawable, which also serves as the layer drawable.
            this.maskDrawable = new MaterialShapeDrawable(this.shapeAppearanceModel);
            // Tinting the mask opaque (-1 is 0xFFFFFFFF) gives the ripple a mask with full
            // coverage inside the shape.
            DrawableCompat.setTint(this.maskDrawable, -1);
            ColorStateList rippleColor = RippleUtils.sanitizeRippleDrawableColor(this.rippleColor);
            // Layer 0 is the surface-stroke layer and layer 1 the background, so the background
            // draws on top.
            LayerDrawable layers = new LayerDrawable(new Drawable[]{elevationAdjustingBackground, roundedCornerBackground});
            InsetDrawable insetLayers = new InsetDrawable(layers, this.insetLeft, this.insetTop, this.insetRight, this.insetBottom);
            RippleDrawable ripple = new RippleDrawable(rippleColor, insetLayers, this.maskDrawable);
            background = ripple;
            // RippleDrawable extends LayerDrawable, so the ripple itself is stored; getShapeLayer
            // unwraps its layer 0.
            this.layerDrawable = ripple;
        } else {
            // Below API 21 the ripple is drawn as a tinted top layer.
            this.maskDrawable = new RippleDrawableCompat(this.shapeAppearanceModel);
            DrawableCompat.setTintList(this.maskDrawable, RippleUtils.sanitizeRippleDrawableColor(this.rippleColor));

            // The mask comes last so it draws above both shape layers, and the InsetDrawable
            // insets the whole stack.
            Drawable[] layers = new Drawable[]{elevationAdjustingBackground, roundedCornerBackground, this.maskDrawable};
            this.layerDrawable = new LayerDrawable(layers);
            background = new InsetDrawable(this.layerDrawable, this.insetLeft, this.insetTop, this.insetRight, this.insetBottom);
        }
        this.button.setInternalBackground(background);
        // Elevation is set again here because the rebuild replaced the drawable that carried it.
        MaterialShapeDrawable materialButtonBackground = this.getShapeLayer(false);
        if (materialButtonBackground != null) {
            materialButtonBackground.setElevation(this.elevation);
        }

    }

    /**
     * Re-applies stroke width and color to the existing layers without a rebuild. With no
     * background built yet it does nothing, and the surface layer is updated only when the
     * background layer exists.
     */
    public final void updateTint() {
        int backgroundColor;
        MaterialShapeDrawable materialButtonBackground = this.getShapeLayer(false);
        MaterialShapeDrawable selectableItemForegroundBackground = this.getShapeLayer(true);
        if (materialButtonBackground != null) {
            float strokeWidth = (float)this.strokeWidth;
            ColorStateList strokeColor = this.strokeColor;
            materialButtonBackground.drawableState.strokeWidth = strokeWidth;
            materialButtonBackground.invalidateSelf();
            MaterialShapeDrawable.MaterialShapeDrawableState state = materialButtonBackground.drawableState;
            if (state.strokeColor != strokeColor) {
                state.strokeColor = strokeColor;
                materialButtonBackground.onStateChange(materialButtonBackground.getState());
            }
            if (selectableItemForegroundBackground != null) {
                float surfaceStrokeWidth = (float)this.strokeWidth;
                // Same rule as in the rebuild: the surface color is used only when useSurfaceColor
                // is set, otherwise the stroke is transparent.
                if (this.useSurfaceColor) {
                    backgroundColor = MaterialColors.getColor(this.button, R.attr.colorSurface);
                } else {
                    backgroundColor = 0;
                }

                selectableItemForegroundBackground.drawableState.strokeWidth = surfaceStrokeWidth;
                selectableItemForegroundBackground.invalidateSelf();
                ColorStateList surfaceStrokeColor = ColorStateList.valueOf(backgroundColor);
                MaterialShapeDrawable.MaterialShapeDrawableState surfaceState = selectableItemForegroundBackground.drawableState;
                if (surfaceState.strokeColor != surfaceStrokeColor) {
                    surfaceState.strokeColor = surfaceStrokeColor;
                    selectableItemForegroundBackground.onStateChange(selectableItemForegroundBackground.getState());
                }
            }

        }

    }

    // Layer 1 is the button background, layer 0 the surface-colored stroke layer.
    public final MaterialShapeDrawable getShapeLayer(boolean selectableItemForeground) {
        // Below API 21 the stack is layerDrawable itself; on API 21+ it sits inside the
        // InsetDrawable at the ripple's layer 0. Passing true returns the surface-stroke layer,
        // false the tinted background.
        LayerDrawable layerDrawable = this.layerDrawable;
        if (layerDrawable != null && layerDrawable.getNumberOfLayers() > 0) {
            layerDrawable = SDK_AT_LEAST_LOLLIPOP ? (LayerDrawable)((InsetDrawable)this.layerDrawable.getDrawable(0)).getDrawable() : this.layerDrawable;
            return (MaterialShapeDrawable)layerDrawable.getDrawable(selectableItemForeground ? 0 : 1);
        } else {
            return null;
        }
    }

    /**
     * Returns the mask drawable: index 2 of the three-layer stack below API 21, or index 1 when
     * there are exactly two layers, as in a ripple with content and mask on API 21+. Returns null
     * when fewer than two layers exist.
     */
    public final Shapeable getStrokeLayer() {
        LayerDrawable layers = this.layerDrawable;
        return layers != null && layers.getNumberOfLayers() > 1 ? (Shapeable)(this.layerDrawable.getNumberOfLayers() > 2 ? this.layerDrawable.getDrawable(2) : this.layerDrawable.getDrawable(1)) : null;
    }
}
