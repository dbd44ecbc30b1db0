package ab;

import android.graphics.Bitmap;
import android.net.Uri;

import java.io.ByteArrayOutputStream;

/**
 * An image the user took or chose, read from where the camera or the gallery put it and scaled to
 * the size the picker was asked for.
 */
public final class PickedImage {

    public final Uri uri;
    public final Bitmap bitmap;

    public PickedImage(Uri uri, Bitmap bitmap) {
        this.uri = uri;
        this.bitmap = bitmap;
    }

    /** The image as JPEG, as it is sent to the server. */
    public byte[] toJpeg() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }
}
