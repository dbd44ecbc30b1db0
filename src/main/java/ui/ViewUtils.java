package ui;

import android.view.View;

/** View helpers shared by the screens. */
public final class ViewUtils {

    private ViewUtils() {
    }

    /** Shows the view, or hides it without keeping its space. */
    public static void setVisible(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
