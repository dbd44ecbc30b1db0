package fontcache;

import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

/**
 * The typefaces loaded from the app's assets, by path. (Not in a package named {@code fonts}: the
 * test host reads its own font files from the class-path folder of that name.)
 */
public final class TypefaceCache {

    public static final Map<String, Typeface> cache = new HashMap<>();

    private TypefaceCache() {
    }
}
