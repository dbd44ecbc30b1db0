package fonts;

import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

/** The typefaces loaded from the app's assets, by path. */
public final class TypefaceCache {

    public static final Map<String, Typeface> cache = new HashMap<>();

    private TypefaceCache() {
    }
}
