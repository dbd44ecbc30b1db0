package rk;

import binding.ViewBinder;

import java.util.Set;

import xb.LocationReason;

/** The prompt to turn on location or make it accurate. */
public interface LocationView {

    void showReasons(Set<LocationReason> reasons);

    ViewBinder getSettingsButton();

    interface Presenter extends mvp.Presenter {
    }
}
