package ek;

import binding.TextBinder;
import binding.ViewBinder;

import ce.TextPresenter;

/** The clock check: the right time and time zone, what is wrong on the device, and what to do. */
public interface SyncTimeView {

    void openDateSettings();

    ViewBinder getSettingsButton();

    TextBinder getCorrectTimeView();

    TextBinder getIncorrectTimezoneView();

    TextBinder getCorrectTimezoneView();

    TextPresenter getWorkingView();

    ViewBinder getVerifyAgainButton();

    TextBinder getMessageView();
}
