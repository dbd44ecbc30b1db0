package theme;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;

import androidx.core.content.ContextCompat;

import es.com.yellow.taxi.barcelona.conductor.R;

/**
 * The app's colours: the primary, secondary and accent palettes, each in shades from dark to
 * light, and the colour of content drawn on the primary colour.
 */
public final class Theme {

    /** A colour and its darker and lighter shades. */
    public static final class Palette {
        public final int color;

        Palette(int color) {
            this.color = color;
        }

        /**
         * Shade 4 is the colour; each shade below it is 50% nearer black, each above it 75% nearer
         * white, so that text in a low shade reads on a fill in a high one.
         */
        public int shade(int shade) {
            float toward = shade < 4 ? Math.max(-1f, (shade - 4) * 0.5f) : Math.min(1f, (shade - 4) * 0.75f);
            return Color.rgb(mix(Color.red(color), toward), mix(Color.green(color), toward), mix(Color.blue(color), toward));
        }

        /** Towards white for a positive amount, towards black for a negative one. */
        private static int mix(int channel, float toward) {
            return Math.round(toward < 0 ? channel * (1 + toward) : channel + (255 - channel) * toward);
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
