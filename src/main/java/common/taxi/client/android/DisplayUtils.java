package common.taxi.client.android;

import android.content.Context;

/**
 * Density conversions shared by the widgets and screens.
 */
public final class DisplayUtils {

    private DisplayUtils() {
    }

    /** Rounds to the nearest pixel, for example 30dp at density 3 is 90px. */
    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
