package driverjobs;

import addresslist.AddressListAdapter;

import binding.TextBinder;
import binding.ViewBinder;

import ce.TextPresenter;

import com.lanviren.taxi.newdriver.view.StartSlider;
import com.lanviren.taxi.newdriver.view.TimeLineView;

import map.MapController;

import presenter.ButtonPresenter;

import widgets.AvatarViewBinder;

/**
 * A scheduled job: when and where it goes, the passenger, the fare and the channel, with the
 * sliders that accept and start it.
 */
public interface ScheduledJobView {

    TextPresenter passengerInfo();

    AvatarViewBinder passengerPhoto();

    ButtonPresenter callButton();

    ButtonPresenter messageButton();

    TextBinder messageText();

    ButtonPresenter cancelButton();

    TextBinder channelInfo();

    TextBinder localTimeHint();

    TextBinder date();

    TextBinder cost();

    TextBinder costType();

    void setMapCallback(MapController.Callback callback);

    void refreshAddresses();

    TimeLineView timeLine();

    ButtonPresenter acceptSlider();

    void openMessage(String phone);

    StartSlider startSlider();

    ViewBinder seeLaterButton();

    TextBinder passengerName();

    void openCall(String phone);

    TextBinder priceMultiplier();

    /** The screen's presenter; it gives the screen's address list its addresses. */
    interface Presenter extends mvp.Presenter, AddressListAdapter.Source {

        /** The driver touched the screen. */
        void onUserActivity();
    }
}
