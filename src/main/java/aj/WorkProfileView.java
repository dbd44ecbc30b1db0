package aj;

import binding.ImageViewBinding;
import binding.TextBinder;
import binding.ViewBinder;

import yf.StyledTextBinder;

/** The driver's work profile as its presenter drives it. */
public interface WorkProfileView {

    TextBinder getTitleView();

    ImageViewBinding getImageView();

    ViewBinder getEditImageButton();

    StyledTextBinder name();

    StyledTextBinder getLicenseView();
}
