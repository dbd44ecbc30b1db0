package compat;

import android.view.View;

/** Styles a view takes on platforms that draw outlines. */
public final class ViewStyles {

    private ViewStyles() {
    }

    /** The view's content is cut to the outline of its background (rounded corners). */
    public static void applyLollipopStyle(View view) {
        view.setClipToOutline(true);
    }
}
