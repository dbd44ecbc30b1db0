/*
 * Builds a fully styled accent button in code: padding, centred text appearance, a press animator,
 * a ripple foreground on newer platforms, and a background assembled from rounded
 * GradientDrawables fed into a state-list builder. One radius array, computed at the start, is
 * shared by the ripple mask, fill, border, shadow and fallback shapes, so they all keep the same
 * outline. Platform checks pick between state-aware color lists and plain default colors, so older
 * devices get static colors and an extra fallback layer.
 */
package com.lanviren.taxi.design.customviews;

import static android.os.Build.VERSION.SDK_INT;
import static android.os.Build.VERSION_CODES.LOLLIPOP;
import static android.os.Build.VERSION_CODES.M;

import android.animation.AnimatorInflater;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatButton;

import drawables.StateListBuilder;

import es.com.yellow.taxi.barcelona.conductor.R;

import resources.ResourceCompat;

import style.ButtonColors;
import style.ColorPalette;
import style.StateDrawableBuilder;

import text.TextStyles;

public class ButtonClassicAccentShadow extends AppCompatButton {

    public ButtonClassicAccentShadow(Context context, AttributeSet attrs) {
        super(context, attrs);

        float cornerRadius = getResources().getDimension(R.dimen.button_corner_radius);
        int direction = getContext().getResources().getConfiguration().getLayoutDirection();

        // The eight entries are x/y radius pairs for the four corners, and the four ranges cover
        // indices 0 through 7. Every entry therefore gets cornerRadius, and all corners are
        // rounded equally.
        float[] bottomCornerRadii = new float[8];
        for (int i = 0; i < bottomCornerRadii.length; ++i) {
            boolean leftTop = 0 <= i && i < 2;
            boolean leftBottom = 2 <= i && i < 4;
            boolean rightBottom = 4 <= i && i < 6;
            boolean rightTop = 6 <= i && i < 8;

            float radius = 0f;

            if (leftTop || leftBottom || rightBottom || rightTop) {
                radius = cornerRadius;
            }

            bottomCornerRadii[i] = radius;

        }

        int verticalPadding = getResources().getDimensionPixelSize(R.dimen.size_S);
        int horizontalPadding = getResources().getDimensionPixelSize(R.dimen.size_L);
        setPadding(
                horizontalPadding,
                verticalPadding,
                horizontalPadding,
                verticalPadding
        );

        setGravity(Gravity.CENTER);
        TextStyles.setTextAppearance(this, R.style.text_04_B1);
        setAllCaps(false);
        setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.size_XS));

        // State list animators exist only from Lollipop, so older devices get no press animation.
        if (SDK_INT >= LOLLIPOP) {
            setStateListAnimator(AnimatorInflater.loadStateListAnimator(getContext(), R.animator.state_animator_button));
        }

        // View.setForeground is available only from Marshmallow, so the ripple is skipped below
        // that level.
        if (SDK_INT >= M) {
            ColorStateList rippleColor = ColorStateList.valueOf(ResourceCompat.getColor(getContext(), R.color.ripple_black));

            ColorPalette.Provider colorScheme = ColorPalette.PROVIDER;
            Context viewContext = getContext();
            // In a ripple mask only the shape's coverage matters, so this color just has to be
            // opaque enough to bound the ripple to the rounded outline.
            int mask = colorScheme.get(viewContext).overlay.shade(6);

            RoundRectShape topCornerBezelsRadii = new RoundRectShape(bottomCornerRadii, null, null);
            ShapeDrawable backgroundMask = new ShapeDrawable(topCornerBezelsRadii);
            backgroundMask.getPaint().setColor(mask);

            setForeground(new RippleDrawable(rippleColor, null, backgroundMask));
        }

        // background
        ColorPalette.Provider colorScheme = ColorPalette.PROVIDER;
        Context viewContext = getContext();
        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.RECTANGLE);
        ButtonColors.Scheme buttonColors = ButtonColors.ACCENT;
        ColorStateList bgColorStateList = buttonColors.background(viewContext);
        // GradientDrawable accepts a ColorStateList only from Lollipop. Older versions get the
        // default color and lose the per-state fill.
        if (SDK_INT >= LOLLIPOP) {
            background.setColor(bgColorStateList);
        } else {
            background.setColor(bgColorStateList.getDefaultColor());
        }
        background.setCornerRadii(bottomCornerRadii);

        GradientDrawable border = new GradientDrawable();
        border.setShape(GradientDrawable.RECTANGLE);
        // The border has a stroke but no fill color, so it draws only an outline over the fill
        // layer beneath it.
        border.setStroke(viewContext.getResources().getDimensionPixelSize(R.dimen.contour_size_S), colorScheme.get(viewContext).base.shade(4));
        border.setCornerRadii(bottomCornerRadii);

        GradientDrawable shadow = new GradientDrawable();
        shadow.setShape(GradientDrawable.RECTANGLE);
        // The shadow uses the same accent background colors as the fill, so it differs only by how
        // it is registered in the state list below.
        ColorStateList shadowColor = buttonColors.background(viewContext);
        if (SDK_INT >= LOLLIPOP) {
            shadow.setColor(shadowColor);
        } else {
            shadow.setColor(shadowColor.getDefaultColor());
        }
        shadow.setCornerRadii(bottomCornerRadii);

        // Layer order sets the drawing order: the fill is drawn first and the border on top of it.
        Drawable[] layers = new GradientDrawable[]{
                background,
                border
        };
        LayerDrawable backgroundLayer = new LayerDrawable(layers);


        // Entries are added in order. The fallback shape goes in first on old platforms, then the
        // layered background with a true flag, then the shadow with every optional argument null.
        StateListBuilder stateListDrawableBuilder = new StateDrawableBuilder(1);

        // Before Lollipop the state-aware fill is missing, so a solid base-colored shape with a
        // false flag is registered ahead of the other entries.
        if (SDK_INT < LOLLIPOP) {
            GradientDrawable shadowFix = new GradientDrawable();
            shadowFix.setShape(GradientDrawable.RECTANGLE);
            shadowFix.setColor(colorScheme.get(viewContext).base.shade(4));
            shadowFix.setCornerRadii(bottomCornerRadii);
            StateListBuilder.add$default(stateListDrawableBuilder, shadowFix, false, null, null, null, null, null, null, 252, null);
        }

        StateListBuilder.add$default(stateListDrawableBuilder, backgroundLayer, null, null, null, true, null, null, null, 238, null);
        StateListBuilder.add$default(stateListDrawableBuilder, shadow, null, null, null, null, null, null, null, 254, null);

        Drawable bg = (Drawable) stateListDrawableBuilder.build();
        setBackground(bg);

        // text
        Context context2 = getContext();
        // Text colors come from the same accent scheme as the background, so text and fill stay
        // matched.
        setTextColor(buttonColors.text.colors(context2));
    }
}
