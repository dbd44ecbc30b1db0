package instantoffer;

import addresslist.AddressListAdapter;

import binding.TextBinder;
import binding.ViewBinder;

import com.lanviren.taxi.newdriver.view.AcceptTimeLine;

import controls.ActionControl;

import map.MapController;

/**
 * The offer of a new job: its fare and how it is paid, the channel, the way to the pickup, the
 * passenger, the addresses on a map, and the time left to accept.
 */
public interface InstantOfferView {

    ActionControl getAcceptButton();

    TextBinder getCost();

    TextBinder getCostType();

    TextBinder getChannelName();

    ViewBinder getEstimationTime();

    TextBinder getMessageText();

    AcceptTimeLine getTimeLine();

    ViewBinder getBidButton();

    TextBinder getOutsideRadiusText();

    void setMapState(MapController.MapState mapState);

    TextBinder getPriceMultiplier();

    void refreshAddresses();

    /** The offer screen's presenter; it gives the screen's address list its addresses. */
    interface Presenter extends mvp.Presenter, AddressListAdapter.Source {

        /** The driver touched the screen. */
        void onUserActivity();
    }
}
