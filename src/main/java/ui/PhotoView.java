package ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * A picture in a frame: an image of its own, else its default picture where one is set; a
 * progress view shows while the image is sent. The image and progress views are the subclass's
 * children.
 */
public abstract class PhotoView extends FrameLayout {

    /** Whether the view shows an image of its own. */
    public boolean hasImage;

    /** What shows without an image: the default picture's drawable resource, or 0 for nothing. */
    public int defaultImageResId;

    /** The image the view shows, or null. */
    public Bitmap image;

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract ImageView getImageView();

    public abstract View getProgressView();

    /** Shows the image; null shows the default picture, or nothing. */
    public void setImage(Bitmap image) {
        this.image = image;
        hasImage = image != null;
        showImage();
        onStateChanged();
    }

    public void setDefaultImageResId(int resId) {
        defaultImageResId = resId;
        showImage();
        onStateChanged();
    }

    public void setLoading(boolean loading) {
        getProgressView().setVisibility(loading ? VISIBLE : GONE);
        onLoadingChanged(loading);
    }

    /** Lets the image go, as the screen goes. */
    public void release() {
        image = null;
        if (getImageView() != null) {
            getImageView().setImageDrawable(null);
        }
    }

    /** The image or the default picture changed. */
    public void onStateChanged() {
    }

    public void onLoadingChanged(boolean loading) {
    }

    private void showImage() {
        ImageView view = getImageView();
        if (hasImage) {
            view.setImageBitmap(image);
        } else if (defaultImageResId != 0) {
            view.setImageResource(defaultImageResId);
        } else {
            view.setImageDrawable(null);
        }
    }
}
