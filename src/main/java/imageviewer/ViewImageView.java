package imageviewer;

import binding.ImageViewBinding;

/** The full-screen image viewer as its presenter drives it. */
public interface ViewImageView {

    ImageViewBinding getImageView();
}
