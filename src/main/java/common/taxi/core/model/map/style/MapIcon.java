package common.taxi.core.model.map.style;

import android.graphics.Bitmap;

/**
 * A marker's picture and the point of it, as fractions of its width and height, that sits on
 * the marker's position.
 */
public class MapIcon {

    public final Bitmap bitmap;
    public final float anchorU;
    public final float anchorV;

    public MapIcon(Bitmap bitmap, float anchorU, float anchorV) {
        this.bitmap = bitmap;
        this.anchorU = anchorU;
        this.anchorV = anchorV;
    }
}
