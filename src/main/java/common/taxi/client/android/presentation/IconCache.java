/*
 * Turns drawable resources into map icon bitmaps, tinted when the key names a colour, and keeps
 * each one by its IconKey. An icon is drawn only on the first request for its key, and entries are
 * never removed.
 */
package common.taxi.client.android.presentation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import common.taxi.core.model.map.style.IconKey;
import common.taxi.core.model.map.style.MapIcon;

import java.util.HashMap;
import java.util.Map;

/**
 * Map icons drawn from their drawables once, centred on the point they mark.
 */
public class IconCache {

    private final Context context;
    private final Map<IconKey, MapIcon> icons = new HashMap<>();

    public IconCache(Context context) {
        this.context = context;
    }

    public MapIcon get(IconKey key) {
        MapIcon icon = icons.get(key);
        if (icon == null) {
            // mutate keeps the tint from changing other users of the same drawable resource.
            Drawable drawable = ContextCompat.getDrawable(context, key.resId).mutate();
            if (key.colorRes != 0) {
                drawable = DrawableCompat.wrap(drawable);
                DrawableCompat.setTint(drawable, ContextCompat.getColor(context, key.colorRes));
            }
            // Drawables with no intrinsic size report -1; the floor of 1 keeps createBitmap from
            // getting a size that is not positive.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(drawable.getIntrinsicWidth(), 1),
                    Math.max(drawable.getIntrinsicHeight(), 1), Bitmap.Config.ARGB_8888);
            drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
            drawable.draw(new Canvas(bitmap));
            // Anchor 0.5, 0.5 centres the bitmap on the point it marks.
            icon = new MapIcon(bitmap, 0.5f, 0.5f);
            icons.put(key, icon);
        }
        return icon;
    }
}
