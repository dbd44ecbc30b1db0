package registration;

import binding.TextBinder;
import binding.ViewBinder;

import ce.TextPresenter;

/** The end of registration as its presenter drives it. */
public interface RegistrationCompletedView {

    /** Shows that work is under way. */
    TextPresenter progressView();

    TextBinder message();

    ViewBinder switchAccountButton();

    ViewBinder okButton();
}
