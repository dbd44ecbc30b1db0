package ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * A picture view that its subclass lays out: an image, shown once set, and a progress view.
 */
public abstract class PhotoView extends FrameLayout {

    public boolean hasImage;
    /** A subclass's state of the image; 0 while it has none. */
    public int imageState;

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract ImageView getImageView();

    public abstract View getProgressView();

    /** The image or its state changed. */
    public void onStateChanged() {
    }

    public void onLoadingChanged(boolean loading) {
    }

    /** Shows the picture; null shows none. */
    public void setImage(Bitmap image) {
        getImageView().setImageBitmap(image);
        hasImage = image != null;
        onStateChanged();
    }
}
