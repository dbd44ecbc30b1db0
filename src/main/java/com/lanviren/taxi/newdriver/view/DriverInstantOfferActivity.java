/*
 * Shows an incoming instant job offer to the driver, with a map, an address list, cost and channel
 * texts, a time line and a slide-to-accept control. onCreate wakes the screen and builds a binder
 * around each view, and the getters hand those binders to the presenter so it can fill them. The
 * fields stay null unless onCreate gets past its finishing check. Every touch anywhere on the
 * screen is reported to the presenter before normal dispatch, and refreshAddresses redraws the
 * address list after its data changes.
 */
package com.lanviren.taxi.newdriver.view;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanviren.taxi.newdriver.view.map.DriverMapFragment;
import com.lanviren.taxi.newdriver.widget.SlideToActionView;

import actions.ExpanderAction;
import actions.SliderAction;

import addresslist.AddressListAdapter;

import binding.ForwardTouchListener;
import binding.TextBinder;
import binding.ViewBinder;

import controls.ActionControl;

import dispatch.PresenterCall;

import es.com.yellow.taxi.barcelona.conductor.R;

import ml.ActivityLayoutHelper;

import driverjobs.AddressItemListener;
import instantoffer.InstantOfferView;

import map.MapController;

import models.InstantOfferViewModel;
import models.ModelState;

import mvp.BaseMvpActivity;

import androidx.core.view.OneShotPreDrawListener;

public class DriverInstantOfferActivity extends BaseMvpActivity<ModelState, InstantOfferViewModel, InstantOfferView.Presenter> implements InstantOfferView {
    public TextBinder messageText;
    public TextBinder cost;
    public TextBinder costType;
    public TextBinder channelName;
    public ViewBinder estimationTime;
    public TextBinder outsideRadiusText;
    public ViewBinder bidButton;
    public TextBinder priceMultiplier;
    public DriverMapFragment mapFragment;
    public AddressListAdapter addressAdapter;
    public AcceptTimeLine timeLine;
    public AcceptSlider acceptButton;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // If the base onCreate has already finished the activity, the rest of setup is skipped,
        // which leaves every view field and getter result null.
        if (isFinishing()) {
            return;
        }

        Window window = getWindow();

        // Lets the offer turn the display on and show over the lock screen, and keeps the screen
        // on while the activity is open.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);

        ActivityLayoutHelper.setContentLayout(this, R.layout.driver_intstant_offer);

        getTitleView().setText(getString(R.string.NewJob_Title));

        // The map fragment is declared in the layout, so it can be found only after the content
        // layout above is set.
        mapFragment = (DriverMapFragment) getSupportFragmentManager().findFragmentById(R.id.map_fragment);

        ImageView myLocationView = findViewById(R.id.driver_instant_offer_my_location);
        mapFragment.setMyLocationButton(myLocationView);

        // Address rows report clicks through an AddressItemListener built with this activity.
        addressAdapter = new AddressListAdapter(new AddressItemListener(2, this));
        RecyclerView recyclerView = findViewById(R.id.driver_instant_offer_addresses);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(addressAdapter);

        messageText = new TextBinder<>(this, R.id.driver_instant_offer_message_text);
        cost = new TextBinder<>(this, R.id.driver_instant_offer_cost);
        costType = new TextBinder<>(this, R.id.driver_instant_offer_cost_type);
        channelName = new TextBinder<>(this, R.id.driver_instant_offer_channel_name);
        estimationTime = new ViewBinder<>(this, R.id.driver_instant_offer_estimation_time);
        timeLine = new AcceptTimeLine(this);
        outsideRadiusText = new TextBinder<>(this, R.id.driver_instant_offer_outside_radius_text);

        SlideToActionView acceptButtonView = findViewById(R.id.driver_instant_offer_accept_button);
        // The slide view is tinted with the new job toolbar color before it is wrapped in
        // AcceptSlider.
        acceptButtonView.setColor(ContextCompat.getColor(this, R.color.driver_newJob_toolbar));

        acceptButton = new AcceptSlider(acceptButtonView);

        bidButton = new ViewBinder<>(this, R.id.driver_instant_offer_bid_button);
        priceMultiplier = new TextBinder<>(this, R.id.driver_instant_offer_price_multiplier);

        View touchExpander = findViewById(R.id.driver_instant_offer_touch_expander);

        // The expander view is optional, and layouts without it skip both the touch forwarding and
        // the pre-draw step.
        if (touchExpander != null) {
            // Touches on the expander area are passed on to the slide button.
            touchExpander.setOnTouchListener(new ForwardTouchListener(1, acceptButtonView));

            ExpanderAction expanderAction = new ExpanderAction(0);

            // The listener fires once just before the expander is first drawn, when its size is
            // known, and then removes itself.
            OneShotPreDrawListener.add(touchExpander, () -> expanderAction.accept(touchExpander));
        }

        // Handed to runWhenLaidOut so the slider action acts on the slide view after layout rather
        // than during onCreate.
        ActivityLayoutHelper.runWhenLaidOut(this, new SliderAction(acceptButtonView, 0));
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        // Because this call comes before super, the presenter hears of every touch, including ones
        // that child views then consume.
        withPresenter(new PresenterCall(9));
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public final ActionControl getAcceptButton() {
        return acceptButton;
    }

    @Override
    public final TextBinder getCost() {
        return cost;
    }

    @Override
    public final TextBinder getCostType() {
        return costType;
    }

    @Override
    public final TextBinder getChannelName() {
        return channelName;
    }

    @Override
    public final ViewBinder getEstimationTime() {
        return estimationTime;
    }

    @Override
    public final TextBinder getMessageText() {
        return messageText;
    }

    @Override
    public final AcceptTimeLine getTimeLine() {
        return timeLine;
    }

    @Override
    public final ViewBinder getBidButton() {
        return bidButton;
    }

    @Override
    public final TextBinder getOutsideRadiusText() {
        return outsideRadiusText;
    }

    @Override
    public final void setMapState(MapController.MapState mapState) {
        // The map state is passed straight to the fragment found in onCreate.
        mapFragment.setMapState(mapState);
    }

    @Override
    public final TextBinder getPriceMultiplier() {
        return priceMultiplier;
    }

    @Override
    public final void refreshAddresses() {
        // Rebinds every address row rather than signalling specific changes, so any change to the
        // address data shows up.
        addressAdapter.notifyDataSetChanged();
    }
}
