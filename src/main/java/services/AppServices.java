package services;

import es.com.yellow.taxi.barcelona.conductor.R;

import java.util.HashMap;
import java.util.Map;

/**
 * What the app lends its screens and their helpers: the theme's icons by name.
 */
public final class AppServices {

    public final Theme theme = new Theme();

    public static final class Theme {

        /** Drawable resources by icon name. */
        public final Map<String, Integer> icons = new HashMap<>();

        Theme() {
            icons.put("ARROW_LEFT", R.drawable.ic_header_back_arrow_a);
            icons.put("CROSS", R.drawable.ic_header_close_a);
        }
    }
}
