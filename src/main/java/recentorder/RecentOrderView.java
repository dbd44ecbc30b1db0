package recentorder;

import binding.TextBinder;

import lists.ListBinder;

import map.MapController;

import widgets.AvatarViewBinder;

/**
 * A finished job's details: where it went (on the map too), the passenger, when, what it cost and
 * how it was paid.
 */
public interface RecentOrderView {

    void setMapCallback(MapController.Callback callback);

    AvatarViewBinder passengerAvatar();

    TextBinder date();

    TextBinder passengerName();

    ListBinder feeRows();

    TextBinder totalCost();

    TextBinder tips();

    TextBinder extras();

    TextBinder cancellationFee();

    TextBinder distanceDuration();

    TextBinder priceMultiplier();

    TextBinder paymentStatus();

    TextBinder channelName();
}
