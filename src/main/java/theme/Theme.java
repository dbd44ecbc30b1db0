package theme;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;

import androidx.core.content.ContextCompat;

import es.com.yellow.taxi.barcelona.conductor.R;

/**
 * The app's colours: the primary, secondary and accent palettes, each in shades from the colour
 * itself (0) towards white, and the colour of content drawn on the primary colour.
 */
public final class Theme {

    /** A colour and its lighter shades. */
    public static final class Palette {
        public final int color;

        Palette(int color) {
            this.color = color;
        }

        /** Shade 0 is the colour; each shade up is 15% nearer white. */
        public int shade(int shade) {
            float white = Math.min(1f, shade * 0.15f);
            return Color.rgb(mix(Color.red(color), white), mix(Color.green(color), white), mix(Color.blue(color), white));
        }

        private static int mix(int channel, float white) {
            return Math.round(channel + (255 - channel) * white);
        }
    }

    private final Context context;

    private Theme(Context context) {
        this.context = context;
    }

    public static Theme from(Context context) {
        return new Theme(context);
    }

    public Palette primary() {
        return new Palette(ContextCompat.getColor(context, R.color.primary_color));
    }

    public Palette getSecondary() {
        return new Palette(ContextCompat.getColor(context, R.color.technical_4));
    }

    public Palette accent() {
        return new Palette(ContextCompat.getColor(context, R.color.accent_color));
    }

    /** The tint of what is drawn on the accent colour. */
    public ColorStateList accentTint() {
        return ColorStateList.valueOf(ContextCompat.getColor(context, R.color.white));
    }

    public int getContentColor() {
        return ContextCompat.getColor(context, R.color.content_on_primary);
    }
}
