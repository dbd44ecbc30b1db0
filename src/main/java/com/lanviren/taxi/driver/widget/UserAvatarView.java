/*
 * Shows an avatar image that trades places with an add-photo prompt, with a progress view
 * alongside, depending on the inherited image state and a loading flag. The child views are only
 * found once inflation finishes, so a click listener set earlier is held in pendingClickListener
 * and handed to the children then. Both inherited callbacks, onStateChanged and onLoadingChanged,
 * end in updateVisibility, which sets the image and prompt visibilities from all the flags at
 * once.
 */
package com.lanviren.taxi.driver.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import es.com.yellow.taxi.barcelona.conductor.R;

import ui.PhotoView;
import ui.ViewClickListener;

public class UserAvatarView extends PhotoView {

    public ImageView imageView;
    public View addPhotoView;
    public View addPhotoAlphaWrapper;
    public View progressView;
    /**
     * Holds a listener set before onFinishInflate has found the image view, such as the one the
     * constructor installs; cleared once applied.
     */
    public View.OnClickListener pendingClickListener;
    public boolean addPhotoVisible = true;
    public boolean loading;

    public UserAvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new ViewClickListener(4, this));
    }

    /**
     * Example: no image, defaultImageResId 0, not loading, addPhotoVisible true gives image GONE
     * and wrapper VISIBLE; once loading is true both are GONE.
     */
    public final void updateVisibility() {
        // Hidden while loading, or when there is neither an image nor a default picture.
        imageView.setVisibility((!hasImage && defaultImageResId == 0) || loading ? View.GONE : View.VISIBLE);

        if (addPhotoAlphaWrapper != null)
            addPhotoAlphaWrapper.setVisibility(addPhotoVisible && !hasImage && defaultImageResId == 0 && !loading ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void onStateChanged() {
        this.updateVisibility();
    }

    @Override
    public final void onLoadingChanged(boolean loading) {
        this.loading = loading;
        this.updateVisibility();
    }

    @Override
    public ImageView getImageView() {
        return imageView;
    }

    @Override
    public View getProgressView() {
        return progressView;
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        imageView = findViewById(R.id.user_avatar_image);
        // Children copy the container's enabled state here because setEnabled calls made before
        // inflation had no children to forward to.
        imageView.setEnabled(isEnabled());

        if (pendingClickListener != null)
            imageView.setOnClickListener(pendingClickListener);

        addPhotoView = findViewById(R.id.user_avatar_add_photo);
        addPhotoAlphaWrapper = findViewById(R.id.user_avatar_add_photo_alpha_wrapper);
        if (addPhotoAlphaWrapper != null) {
            addPhotoView.setEnabled(isEnabled());
            addPhotoAlphaWrapper.setEnabled(isEnabled());

            if (pendingClickListener != null)
                addPhotoView.setOnClickListener(pendingClickListener);
        }

        updateVisibility();

        progressView = findViewById(R.id.user_avatar_progress);
        progressView.setVisibility(View.GONE);

        pendingClickListener = null;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (imageView != null) imageView.setEnabled(enabled);
        if (addPhotoView != null) {
            addPhotoView.setEnabled(enabled);
            addPhotoAlphaWrapper.setEnabled(enabled);
        }
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        super.setOnClickListener(listener);

        if (addPhotoView != null)
            addPhotoView.setOnClickListener(listener);

        if (getImageView() != null) {
            getImageView().setOnClickListener(listener);
        } else {
            // The image view is not found yet, so the listener waits for onFinishInflate.
            pendingClickListener = listener;
        }
    }

    public void setVisibleAddPhoto(boolean visible) {
        addPhotoVisible = visible;
        // Sets the wrapper from this flag alone; the next updateVisibility call also weighs the
        // image and loading state.
        if (addPhotoAlphaWrapper != null)
            addPhotoAlphaWrapper.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
