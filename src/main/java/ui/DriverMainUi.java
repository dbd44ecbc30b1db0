/*
 * Declares what the main-screen controller needs from its activity: a layout refresh, progress
 * text, factories for navigation and actions, messages, asynchronous map access, and a binder for
 * each control. Sliding panels come back as SlideBinder, labels as TextBinder, plain buttons as
 * ViewBinder, and toggles as ToggleControl, so the controller drives them all without touching
 * Android views directly.
 */
package ui;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import binders.SlideBinder;
import binders.SwitchBinder;

import binding.ProgressBinder;
import binding.TextBinder;
import binding.ViewBinder;

import ce.TextPresenter;

import com.lanviren.taxi.newdriver.view.DriversButton;
import com.lanviren.taxi.newdriver.view.HeatmapButton;
import com.lanviren.taxi.newdriver.view.ScheduledIndicator;
import com.lanviren.taxi.newdriver.view.WorkingRadiusHint;

import controls.ToggleControl;

import mainview.DriverMainActions;

import maps.MapProvider;

import navigation.Navigator;

import screens.ScreenHelper;

/**
 * The driver's main screen as its controller sees it: the map, the status switch and the panels
 * around it. The getters return null before the screen's onCreate has run.
 */
public interface DriverMainUi {

    void updateLayout();

    TextPresenter getProgress();

    ScreenHelper getScreenHelper();

    Navigator createNavigator();

    DriverMainActions createActions();

    void showMessage(String message);

    /**
     * The map is handed to the callback rather than returned, so any map work has to start from
     * that callback.
     */
    void getMapAsync(MapProvider.Callback callback);

    SwitchBinder<SwitchCompat> getStatusSwitch();

    ToggleControl getOfflineOrdersIndicator();

    ViewBinder getBackToTripButton();

    ViewBinder getSosButton();

    ProgressBinder getCooldownContainer();

    TextBinder getCooldownTitle();

    TextBinder getCooldownTime();

    /**
     * The totals, channels, working-radius and map-button panels are SlideBinders, each owning a
     * panel that slides in and out, while their inner labels are separate TextBinders.
     */
    SlideBinder<View> getTotalInfo();

    TextBinder getTotalDuration();

    TextBinder getTotalRides();

    TextBinder getTotalDistance();

    TextBinder getTotalEarned();

    SlideBinder<View> getChannels();

    TextBinder getChannelsCount();

    TextBinder getChannelsList();

    ScheduledIndicator getScheduledIndicator();

    TextBinder getScheduledNew();

    SlideBinder<View> getWorkingRadiusButton();

    WorkingRadiusHint getWorkingRadiusHint();

    /**
     * The working-radius controls are a sliding panel, with plus and minus as plain views and the
     * current radius as text.
     */
    SlideBinder<View> getWorkingRadiusControls();

    TextBinder getWorkingRadiusText();

    ViewBinder getWorkingRadiusPlus();

    ViewBinder getWorkingRadiusMinus();

    SlideBinder<View> getMapButtons();

    HeatmapButton getHeatmapButton();

    DriversButton getDriversButton();

    ToggleControl getTrafficButton();
}
