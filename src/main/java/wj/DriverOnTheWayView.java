/*
 * Declares what the trip screen's presenter reaches on the view: binders and small presenters for
 * each part of the screen, calls that tell the address list which rows changed, and two ways to
 * put up a message. The presenter owns the address data and the view only redraws, so each change
 * to that data has to be followed by the matching notify call. Many parts come twice, as a plain
 * getter and one with the Linked suffix, and the two are bound separately.
 */
package wj;

import addresslist.AddressListAdapter;

import bh.DriverMapModel;

import binding.ProgressBinder;
import binding.TextBinder;
import binding.ViewBinder;

import ce.TextPresenter;

import com.lanviren.taxi.newdriver.view.CallButtonLinkedPresenter;
import com.lanviren.taxi.newdriver.view.MessageButtonLinkedPresenter;
import com.lanviren.taxi.newdriver.view.MoneyPresenter;
import com.lanviren.taxi.newdriver.view.PickupTimeLinkedPresenter;
import com.lanviren.taxi.newdriver.view.PickupTimePresenter;
import com.lanviren.taxi.newdriver.view.SwipeButtonPresenter;
import com.lanviren.taxi.newdriver.view.SwipeButtonStylePresenter;
import com.lanviren.taxi.newdriver.view.TimePresenter;

import controls.ToggleControl;

import java.util.ArrayList;

import lists.ListBinder;

import presenter.ButtonPresenter;

import screens.ScreenHelper;

import uk.AvatarPresenter;

import widgets.AvatarViewBinder;

/**
 * The trip screen: the job's step and addresses, the passenger with call, message and chat, the
 * taximeter, the job queued next, the map and the swipe button that moves the job on. The
 * address list is the presenter's ({@link AddressListAdapter.Source}); the notify calls say what
 * changed in it.
 */
public interface DriverOnTheWayView {

    /**
     * Redraws every address row, for when more than single rows changed.
     */
    void notifyAddressesChanged();

    /**
     * Redraws only the row at position, leaving the others as they are.
     */
    void notifyAddressChanged(int position);

    /**
     * Rows were added to the presenter's addresses; the changes come as an untyped list, so caller
     * and view have to agree on what its elements are.
     */
    void notifyAddressesInserted(ArrayList changes);

    /**
     * The counterpart for removed rows, with the changes in the same untyped form.
     */
    void notifyAddressesRemoved(ArrayList changes);

    ProgressBinder getMessageDotLinked();

    ListBinder getWaypointsList();

    ButtonPresenter getCancelButton();

    ButtonPresenter getCallButton();

    ViewBinder getNavigateButton();

    TextBinder getWarningText();

    AvatarPresenter createAvatarPresenter();

    ScreenHelper createScreenHelper();

    void showAlert(String title);

    void showNotification(String message);

    ViewBinder getAddressContainer();

    ProgressBinder getAddressContainerLinked();

    ProgressBinder getMessageUnreadDot();

    AvatarViewBinder getPassengerPhoto();

    TextBinder getMessageText();

    ProgressBinder getMessageDot();

    TextBinder getStatusText();

    TextBinder getPassengerMessage();

    MessageButtonLinkedPresenter getMessageButtonLinked();

    CallButtonLinkedPresenter getCallButtonLinked();

    TextBinder getPassengerName();

    TextBinder getPassengerNameLinked();

    ProgressBinder getPassengerInfoContainerLinked();

    TextBinder getPassengerMessageLinked();

    AvatarViewBinder getPassengerInfoPhoto();

    AvatarViewBinder getPassengerInfoPhotoLinked();

    PickupTimeLinkedPresenter getPickupTimeLinked();

    ViewBinder getCancelButtonLinked();

    ProgressBinder getMessageContainer();

    ButtonPresenter getMessageButton();

    ToggleControl getTrafficButton();

    TimePresenter getTime();

    ProgressBinder getTaximeterContainer();

    MoneyPresenter getMoney();

    TextBinder getDistance();

    /**
     * The swipe button's action and its look come from two separate presenters.
     */
    SwipeButtonPresenter getSwipeButton();

    SwipeButtonStylePresenter getSwipeButtonStyle();

    ViewBinder getSosButton();

    TextBinder getNextJobLabel();

    PickupTimePresenter getPickupTime();

    TextPresenter getPassengerInfoContainer();

    /**
     * Gives the view's map the bindable side of DriverMapModel to draw from.
     */
    void bindMap(DriverMapModel.Bindable bindable);
}
