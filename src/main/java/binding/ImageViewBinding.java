/*
 * Puts an image value into an ImageView, choosing the setter by the value's runtime type. A type
 * it does not know throws instead of being ignored.
 */
package binding;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import yf.ValueBinder;

/**
 * Binds an ImageView. The value is a Drawable, a Bitmap, a drawable resource id or a Uri; null
 * clears the image.
 */
public class ImageViewBinding<T extends ImageView> extends ValueBinder<T> {

    public ImageViewBinding(Activity activity, int id) {
        super(activity, id);
    }

    public ImageViewBinding(View parent, int id) {
        super(parent, id);
    }

    public ImageViewBinding(T view) {
        super(view);
    }

    @Override
    public void setValue(Object value) {
        // Null is tested first, so it clears the image rather than falling through to the
        // exception.
        if (value == null) {
            view.setImageDrawable(null);
        } else if (value instanceof Drawable) {
            view.setImageDrawable((Drawable) value);
        } else if (value instanceof Bitmap) {
            view.setImageBitmap((Bitmap) value);
        } else if (value instanceof Integer) {
            // Any Integer is treated as a drawable resource id, never as a number to show.
            view.setImageResource((Integer) value);
        } else if (value instanceof Uri) {
            view.setImageURI((Uri) value);
        } else {
            // Every other type, a String included, ends here, with the value in the message.
            throw new IllegalArgumentException("Not an image: " + value);
        }
    }
}
