/*
 * Builds the driver-on-the-way screen and hands each part of it to the presenter as a binder
 * object through the DriverOnTheWayView getters. onCreate inflates the layout, looks up the views
 * and wraps them in ViewBinder, TextBinder, ProgressBinder and related types. Most cards override
 * setVisible so that visibility changes go through ExpandAnimations with the shared isStarted flag
 * and duration. One main-looper handler runs both the self-reposting zoom runnables and the
 * navigate-label animation. Address list changes arrive through the notify methods and go to the
 * RecyclerView adapter. The getters and bindMap need onCreate to have run to the end, because
 * until then the fields are null.
 */
package com.lanviren.taxi.newdriver.view;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import bh.DriverMapModel;

import presenter.ButtonPresenter;
import controls.ToggleControl;
import ce.TextPresenter;

import com.lanviren.taxi.driver.widget.UserAvatarView;
import com.lanviren.taxi.newdriver.view.map.DriverMapFragment;
import com.lanviren.taxi.newdriver.widget.SlideToActionView;

import screens.ScreenHelper;

import es.com.yellow.taxi.barcelona.conductor.R;

import fi.DriverOnTheWayModel;
import fi.DriverOnTheWayPresenter;

import java.util.function.Consumer;

import java.util.ArrayList;
import java.util.Collections;

import l0.RangeComparator;

import maprenderer.MapRenderer;

import mvp.BaseMvpActivity;

import addresslist.AddressListAdapter;

import ml.ActivityLayoutHelper;

import actions.BinderAction;

import rk.LayoutListener;
import rk.ViewTask;
import rk.WaypointItemBinder;
import rk.ZoomListener;

import driverjobs.AddressItemListener;

import ug.AnimationEndListener;
import ug.ExpandAnimations;
import ug.ViewRunnable;

import uk.AvatarPresenter;
import widgets.AvatarViewBinder;

import vb.IndexedRunnable;

import vf.SafeClickListener;

import wj.DriverOnTheWayView;

import adapter.ItemLayout;

import ye.ValuePair;

import binding.ProgressBinder;
import yf.RepeatButtonBinder;
import binders.SwitchBinder;
import binding.TextBinder;
import binding.ViewBinder;

import lists.ListBinder;

public class DriverOnTheWayActivity extends BaseMvpActivity<DriverOnTheWayPresenter, DriverOnTheWayModel, Object> implements DriverOnTheWayView {

    /**
     * Created in onCreate on the main looper. The zoom runnables repost themselves on it, and the
     * navigate button schedules its runnable on it; onStop removes only the navigate runnable.
     */
    public Handler handler;
    /**
     * Assigned in onCreate after the navigate button binder is built. That binder's setVisible
     * reads this field each time it is called, not when the binder is created.
     */
    public IndexedRunnable navigateAnimationRunnable;
    /**
     * Holds the same object as mapFragment, found by the map_fragment id.
     */
    public Fragment fragment;
    public ViewBinder addressContainer;
    public PickupTimePresenter pickupTime;
    public ViewBinder cancelButton;
    public TextBinder statusText;
    public ProgressBinder messageContainer;
    public AvatarViewBinder passengerPhoto;
    public TextBinder messageText;
    public ProgressBinder passengerInfoContainer;
    public TextBinder passengerName;
    public AvatarViewBinder passengerInfoPhoto;
    public CallButtonPresenter callButton;
    public MessageButtonPresenter messageButton;
    public ProgressBinder messageDot;
    public TextBinder passengerMessage;
    public ProgressBinder taximeterContainer;
    public TextBinder distance;
    public TimePresenter time;
    public MoneyPresenter money;
    public TextBinder nextJobLabel;
    public ProgressBinder addressContainerLinked;
    public PickupTimeLinkedPresenter pickupTimeLinked;
    public ListBinder waypointsList;
    public ProgressBinder passengerInfoContainerLinked;
    public TextBinder passengerNameLinked;
    public AvatarViewBinder passengerInfoPhotoLinked;
    public CallButtonLinkedPresenter callButtonLinked;
    public MessageButtonLinkedPresenter messageButtonLinked;
    public ProgressBinder messageDotLinked;
    public TextBinder passengerMessageLinked;
    public ViewBinder cancelButtonLinked;
    public TextBinder warningText;
    public ViewBinder navigateButton;
    public SwitchBinder trafficButton;
    public SwipeButtonPresenter swipeButton;
    public SwipeButtonStylePresenter swipeButtonStyle;
    public ViewBinder sosButton;
    public ProgressBinder messageUnreadDot;

    public AddressListAdapter addressesAdapter;
    public DriverMapFragment mapFragment;
    /**
     * True from onStart until onStop. Every animated setVisible override passes it to
     * ExpandAnimations.animateVisibility, so a change made while the screen is stopped reaches
     * that helper with false.
     */
    public boolean isStarted;
    /**
     * Read once from an integer resource in onCreate and passed to every animateVisibility call.
     */
    public int expandAnimationDuration;

    // Zooms the map in one step and reposts itself every 250 ms.
    public final Runnable zoomInRunnable = new Runnable() {
        @Override
        public final void run() {
            // mapFragment is read on every run, so this runnable must only be posted after
            // onCreate has assigned it. The map itself may still be null, and then only the zoom
            // step is skipped.
            MapRenderer map = mapFragment.map;
            if (map != null) {
                map.zoomBy(1);
            }
            // The repost happens even when the map is null, so the loop keeps running until
            // something removes this runnable from the handler.
            handler.postDelayed(this, 250L);
        }
    };

    // Zooms the map out one step and reposts itself every 250 ms.
    public final Runnable zoomOutRunnable = new Runnable() {
        @Override
        public final void run() {
            // Same rule as zooming in: the zoom step needs a non-null map, and the 250 ms repost
            // below happens either way.
            MapRenderer map = mapFragment.map;
            if (map != null) {
                map.zoomBy(-1);
            }
            handler.postDelayed(this, 250L);
        }
    };

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the base onCreate is already finishing the activity, it stops here before anything is
        // inflated. Every binder field, including handler, then stays null, and onStop checks for
        // that.
        if (this.isFinishing()) return;

        ActivityLayoutHelper.setContentLayout(this, R.layout.driver_on_the_way);

        // Bound to the main looper, so every posted runnable runs on the UI thread where views may
        // be changed.
        handler = new Handler(Looper.getMainLooper());

        AddressItemListener addressCallback = new AddressItemListener(3, this);
        // Backs the main address RecyclerView; the notify methods below send list changes to this
        // adapter.
        addressesAdapter = new AddressListAdapter(addressCallback);

        RecyclerView addressesView = findViewById(R.id.driver_on_the_way_addresses);
        addressesView.setLayoutManager(new LinearLayoutManager(this));
        addressesView.setAdapter(addressesAdapter);

        // Unread message dot in the toolbar's top right corner
        FrameLayout toolbarView = findViewById(R.id.toolbar);
        // Converts the dot's 12 dp size and 8 dp margin to pixels, with the int cast cutting off
        // fractions. For example, density 2.625 gives 31.5, so size 31 px, and margin 21 px.
        float density = getResources().getDisplayMetrics().density;
        int size = (int)(12 * density);
        int margin = (int)(8 * density);
        ImageView dot = new ImageView(this);
        dot.setClickable(false);
        dot.setImageResource(R.drawable.ic_message_unread_dot);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(size, size);
        // Top-right gravity plus a top and right margin keeps the dot inset from the corner by the
        // margin in both directions.
        layoutParams.gravity = Gravity.TOP | Gravity.RIGHT;
        layoutParams.setMargins(0, margin, margin, 0);
        dot.setLayoutParams(layoutParams);
        // Added after the toolbar's existing children, so FrameLayout draws it on top of them.
        toolbarView.addView(dot);
        messageUnreadDot = new ProgressBinder(dot);

        // The cast throws ClassCastException if the map_fragment slot holds another fragment type.
        // A missing fragment gives null, which then fails on the next call.
        mapFragment = (DriverMapFragment) (fragment = getSupportFragmentManager().findFragmentById(R.id.map_fragment));
        ImageView myLocationButton = findViewById(R.id.driver_on_the_way_my_location);
        mapFragment.setMyLocationButton(myLocationButton);

        expandAnimationDuration = getResources().getInteger(R.integer.expand_animation_duration);

        View cardsContainer = findViewById(R.id.driver_on_the_way_cards_container);
        // Reacts to layout changes of the cards container through a LayoutListener that holds this
        // activity.
        cardsContainer.addOnLayoutChangeListener(new LayoutListener(0, this));

        // Instead of toggling the view directly, visibility is animated through ExpandAnimations.
        // The same override is repeated for the other cards below, and only statusText also calls
        // the base setVisible.
        addressContainer = new ViewBinder(this, R.id.driver_on_the_way_address_container) {
            @Override
            public final void setVisible(boolean visible) {
                ExpandAnimations.animateVisibility(view, visible, isStarted, expandAnimationDuration);
            }
        };

        View pickupTimeContainer = findViewById(R.id.driver_on_the_way_pickup_time_container);
        pickupTime = new PickupTimePresenter(this, pickupTimeContainer);

        TextView cancelButtonLabel = findViewById(R.id.driver_on_the_way_cancel_button_text);
        // Visibility is animated like the cards, and setValue writes to the separate label
        // TextView, not to the button view this binder wraps.
        cancelButton = new ViewBinder(this, R.id.driver_on_the_way_cancel_button) {
            @Override
            public final void setVisible(boolean visible) {
                ExpandAnimations.animateVisibility(view, visible, isStarted, expandAnimationDuration);
            }

            @Override
            public final void setValue(String value) {
                cancelButtonLabel.setText(value);
            }
        };

        View statusContainer = findViewById(R.id.driver_on_the_way_status_container);
        // Runs the base setVisible on the status text first, then animates the surrounding status
        // container, so the text and its container change together.
        statusText = new TextBinder(this, R.id.driver_on_the_way_status_text) {
            @Override
            public final void setVisible(boolean visible) {
                super.setVisible(visible);
                ExpandAnimations.animateVisibility(statusContainer, visible, isStarted, expandAnimationDuration);
            }
        };

        messageContainer = new ProgressBinder(this, R.id.driver_on_the_way_message_container) {
            @Override
            public final void setVisible(boolean visible) {
                ExpandAnimations.animateVisibility(view, visible, isStarted, expandAnimationDuration);
            }
        };

        UserAvatarView passengerPhotoView = findViewById(R.id.driver_on_the_way_passenger_photo);
        passengerPhoto = new AvatarViewBinder(passengerPhotoView);

        messageText = new TextBinder(this, R.id.driver_on_the_way_message_text);

        passengerInfoContainer = new ProgressBinder(this, R.id.driver_on_the_way_passenger_info_container) {
            @Override
            public final void setVisible(boolean visible) {
                ExpandAnimations.animateVisibility(view, visible, isStarted, expandAnimationDuration);
            }
        };

        passengerName = new TextBinder(this, R.id.driver_on_the_way_passenger_name);

        UserAvatarView passengerInfoPhotoView = findViewById(R.id.driver_on_the_way_passenger_info_photo);
        passengerInfoPhoto = new AvatarViewBinder(passengerInfoPhotoView);

        TextView callButtonText = findViewById(R.id.driver_on_the_way_call_button_text);
        callButton = new CallButtonPresenter(this, callButtonText);

        TextView messageButtonText = findViewById(R.id.driver_on_the_way_message_button_text);
        messageButton = new MessageButtonPresenter(this, messageButtonText);

        messageDot = new ProgressBinder(this, R.id.driver_on_the_way_message_dot);
        passengerMessage = new TextBinder(this, R.id.driver_on_the_way_passenger_message);

        taximeterContainer = new ProgressBinder(this, R.id.driver_on_the_way_taximeter_container) {
            @Override
            public final void setVisible(boolean visible) {
                ExpandAnimations.animateVisibility(view, visible, isStarted, expandAnimationDuration);
            }
        };

        distance = new TextBinder(this, R.id.driver_on_the_way_distance);
        time = new TimePresenter(this);

        View moneyContainer = findViewById(R.id.driver_on_the_way_money_container);
        // MoneyPresenter applies visibility to this container, not to the money text view.
        money = new MoneyPresenter(this, moneyContainer);

        nextJobLabel = new TextBinder(this, R.id.driver_on_the_way_next_job_label_linked);
        addressContainerLinked = new ProgressBinder(this, R.id.driver_on_the_way_address_container_linked) {
            @Override
            public final void setVisible(boolean visible) {
                ExpandAnimations.animateVisibility(view, visible, isStarted, expandAnimationDuration);
            }
        };

        View pickupTimeLinkedContainer = findViewById(R.id.driver_on_the_way_pickup_time_container_linked);
        pickupTimeLinked = new PickupTimeLinkedPresenter(this, pickupTimeLinkedContainer);

        RecyclerView addressesLinkedView = findViewById(R.id.driver_on_the_way_addresses_linked);
        // Rows use the driver_waypoint_item layout, filled in by WaypointItemBinder, in a vertical
        // LinearLayoutManager.
        waypointsList = new ListBinder<>(addressesLinkedView, new ItemLayout(R.layout.driver_waypoint_item, new WaypointItemBinder(1)), new LinearLayoutManager(this));

        TextView cancelButtonLinkedLabel = findViewById(R.id.driver_on_the_way_cancel_button_text_linked);
        // Uses the same pattern as cancelButton: visibility is animated, and text goes to the
        // linked label view.
        cancelButtonLinked = new ViewBinder(this, R.id.driver_on_the_way_cancel_button_linked) {
            @Override
            public final void setVisible(boolean visible) {
                ExpandAnimations.animateVisibility(view, visible, isStarted, expandAnimationDuration);
            }

            @Override
            public final void setValue(String value) {
                cancelButtonLinkedLabel.setText(value);
            }
        };

        passengerInfoContainerLinked = new ProgressBinder(this, R.id.driver_on_the_way_passenger_info_container_linked) {
            @Override
            public final void setVisible(boolean visible) {
                ExpandAnimations.animateVisibility(view, visible, isStarted, expandAnimationDuration);
            }
        };

        passengerNameLinked = new TextBinder(this, R.id.driver_on_the_way_passenger_name_linked);

        UserAvatarView passengerInfoPhotoLinkedView = findViewById(R.id.driver_on_the_way_passenger_info_photo_linked);
        passengerInfoPhotoLinked = new AvatarViewBinder(passengerInfoPhotoLinkedView);

        TextView callButtonLinkedText = findViewById(R.id.driver_on_the_way_call_button_text_linked);
        callButtonLinked = new CallButtonLinkedPresenter(this, callButtonLinkedText);

        TextView messageButtonLinkedText = findViewById(R.id.driver_on_the_way_message_button_text_linked);
        messageButtonLinked = new MessageButtonLinkedPresenter(this, messageButtonLinkedText);

        messageDotLinked = new ProgressBinder(this, R.id.driver_on_the_way_message_dot_linked);
        passengerMessageLinked = new TextBinder(this, R.id.driver_on_the_way_passenger_message_linked);

        warningText = new TextBinder(this, R.id.driver_on_the_way_warning_text);

        View navigateButtonView = findViewById(R.id.driver_on_the_way_navigate_button);
        View navigateButtonTextView = findViewById(R.id.driver_on_the_way_navigate_button_text);

        // Every call first cancels any pending navigate runnable and clears the label's running
        // animation, so repeated calls never stack timers or animations.
        this.navigateButton = new ViewBinder<View>(this, R.id.driver_on_the_way_navigate_button) {
            @Override
            public final void setVisible(boolean visible) {
                super.setVisible(visible);
                handler.removeCallbacks(navigateAnimationRunnable);
                navigateButtonTextView.clearAnimation();
                if (visible) {
                    // The label is scaled horizontally from 0 to 1 while its height stays at 1.
                    // The pivot is at its own right edge and vertical middle, so it grows leftward
                    // from the right over 800 ms, and fillAfter keeps the final frame.
                    Animation reveal = new ScaleAnimation(
                            0, 1, 1, 1, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0.5f);
                    reveal.setFillAfter(true);
                    reveal.setDuration(800);
                    reveal.setAnimationListener(new AnimationEndListener(new ViewRunnable(navigateButtonTextView, 2)));
                    navigateButtonTextView.startAnimation(reveal);
                    // The delay counts from the start of the animation, so the runnable runs 5000
                    // ms after the 800 ms reveal ends. removeCallbacks above ensures only one run
                    // is pending from this path.
                    handler.postDelayed(navigateAnimationRunnable, 5800);
                } else {
                    // A hidden button also drops its label from layout straight away, with no
                    // animation.
                    navigateButtonTextView.setVisibility(View.GONE);
                }
            }
        };

        // Built only after navigateButton exists, so a setVisible call made before this line would
        // remove and post a null runnable.
        navigateAnimationRunnable = new IndexedRunnable(21, navigateButtonTextView, navigateButtonView);

        trafficButton = new SwitchBinder<View>(this, R.id.driver_on_the_way_traffic) {
            @Override
            public final void updateView() {
                ImageView imageView = (ImageView) view;
                // Uses the on icon when the switch value is true, otherwise the off icon.
                imageView.setImageResource(value ? R.drawable.ic_traffic_on : R.drawable.ic_traffic_off);
            }

            @Override
            public final void setOnValueChanged(Consumer<Boolean> listener) {
                this.onValueChanged = listener;
                DriverOnTheWayActivity.this.findViewById(R.id.driver_on_the_way_traffic)
                        .setOnClickListener(new SafeClickListener(new BinderAction(9, this)));
            }
        };

        RepeatButtonBinder zoomInButton = new RepeatButtonBinder<>(this, R.id.driver_on_the_way_zoomInButton);
        // The self-reposting zoom runnables become the repeat actions of these binders. Each is
        // paired with a ZoomListener on this activity as its release action, with index 0 for zoom
        // in and 1 for zoom out.
        zoomInButton.repeatAction = zoomInRunnable;
        zoomInButton.releaseAction = new ZoomListener(this, 0);
        RepeatButtonBinder zoomOutButton = new RepeatButtonBinder<>(this, R.id.driver_on_the_way_zoomOutButton);
        zoomOutButton.repeatAction = zoomOutRunnable;
        zoomOutButton.releaseAction = new ZoomListener(this, 1);

        SlideToActionView swipe = findViewById(R.id.driver_on_the_way_swipe_button);
        swipeButton = new SwipeButtonPresenter(swipe);
        // Both presenters wrap the same SlideToActionView: one for the button itself and one only
        // for its color style.
        swipeButtonStyle = new SwipeButtonStylePresenter(swipe);

        sosButton = new ViewBinder<>(this, R.id.sos_round_view);

        // Hands a ViewTask on the swipe view to ActivityLayoutHelper.runWhenLaidOut, with this
        // activity as context.
        ActivityLayoutHelper.runWhenLaidOut(this, new ViewTask(swipe, 1));
    }

    @Override
    public final void onStart() {
        super.onStart();
        isStarted = true;
    }

    @Override
    public final void onStop() {
        super.onStop();
        // The flag is cleared first, so visibility changes made after stopping pass false to
        // ExpandAnimations. The null checks cover an onCreate that returned early, leaving handler
        // and the runnable unset.
        isStarted = false;
        if (handler != null && navigateAnimationRunnable != null) handler.removeCallbacks(navigateAnimationRunnable);
    }

    @Override
    public final void notifyAddressesChanged() {
        // Full refresh, used when the change cannot be described as ranges.
        addressesAdapter.notifyDataSetChanged();
    }

    @Override
    public final void notifyAddressChanged(int position) {
        // One item starting at position, with a null payload, so the adapter rebinds that row
        // fully.
        addressesAdapter.notifyItemRangeChanged(position, 1, null);
    }

    @Override
    public final void notifyAddressesInserted(ArrayList changes) {
        // Each element is cast to ValuePair, and first and second are passed to RecyclerView as
        // positionStart and itemCount. Sorting fixes the order of reports, which matters because
        // each insert moves the rows after it. For example, reporting (0, 2) first moves a row at
        // 5 to 7 for any later range. Any element that is not a ValuePair throws
        // ClassCastException.
        Collections.sort(changes, new RangeComparator(14));
        for (ValuePair chunk : (ArrayList<ValuePair>) changes) {
            addressesAdapter.notifyItemRangeInserted((Integer) chunk.first, (Integer) chunk.second);
        }
    }

    @Override
    public final void notifyAddressesRemoved(ArrayList changes) {
        // Same pairs as for inserts, sorted with a different RangeComparator. A reported removal
        // moves later rows back, so the order decides which positions the following pairs refer
        // to.
        Collections.sort(changes, new RangeComparator(13));
        for (ValuePair chunk : (ArrayList<ValuePair>) changes) {
            addressesAdapter.notifyItemRangeRemoved((Integer) chunk.first, (Integer) chunk.second);
        }
    }

    @Override
    public final ProgressBinder getMessageDotLinked() {
        return messageDotLinked;
    }

    @Override
    public final ListBinder getWaypointsList() {
        return waypointsList;
    }

    @Override
    public final ButtonPresenter getCancelButton() {
        // Returned as a ButtonPresenter, which compiles only because ViewBinder is one; the
        // override's setValue then changes the label.
        return cancelButton;
    }

    @Override
    public final ButtonPresenter getCallButton() {
        return callButton;
    }

    @Override
    public final ViewBinder getNavigateButton() {
        return navigateButton;
    }

    @Override
    public final TextBinder getWarningText() {
        return warningText;
    }

    @Override
    public final AvatarPresenter createAvatarPresenter() {
        // Builds a new AvatarPresenter on each call from this activity, passed twice, and
        // getServices(); nothing is cached.
        return new AvatarPresenter(this, this, getServices());
    }

    @Override
    public final ScreenHelper createScreenHelper() {
        // Builds a new ScreenHelper on each call from the same arguments.
        return new ScreenHelper(this, this, getServices());
    }

    @Override
    public final void showAlert(String title) {
        ActivityLayoutHelper.showAlert(this, title);
    }

    @Override
    public final void showNotification(String message) {
        ActivityLayoutHelper.showMessage(this, message);
    }

    @Override
    public final ViewBinder getAddressContainer() {
        return addressContainer;
    }

    @Override
    public final ProgressBinder getAddressContainerLinked() {
        return addressContainerLinked;
    }

    @Override
    public final ProgressBinder getMessageUnreadDot() {
        return messageUnreadDot;
    }

    @Override
    public final AvatarViewBinder getPassengerPhoto() {
        return passengerPhoto;
    }

    @Override
    public final TextBinder getMessageText() {
        return messageText;
    }

    @Override
    public final ProgressBinder getMessageDot() {
        return messageDot;
    }

    @Override
    public final TextBinder getStatusText() {
        return statusText;
    }

    @Override
    public final TextBinder getPassengerMessage() {
        return passengerMessage;
    }

    @Override
    public final MessageButtonLinkedPresenter getMessageButtonLinked() {
        return messageButtonLinked;
    }

    @Override
    public final CallButtonLinkedPresenter getCallButtonLinked() {
        return callButtonLinked;
    }

    @Override
    public final TextBinder getPassengerName() {
        return passengerName;
    }

    @Override
    public final TextBinder getPassengerNameLinked() {
        return passengerNameLinked;
    }

    @Override
    public final ProgressBinder getPassengerInfoContainerLinked() {
        return passengerInfoContainerLinked;
    }

    @Override
    public final TextBinder getPassengerMessageLinked() {
        return passengerMessageLinked;
    }

    @Override
    public final AvatarViewBinder getPassengerInfoPhoto() {
        return passengerInfoPhoto;
    }

    @Override
    public final AvatarViewBinder getPassengerInfoPhotoLinked() {
        return passengerInfoPhotoLinked;
    }

    @Override
    public final PickupTimeLinkedPresenter getPickupTimeLinked() {
        return pickupTimeLinked;
    }

    @Override
    public final ViewBinder getCancelButtonLinked() {
        return cancelButtonLinked;
    }

    @Override
    public final ProgressBinder getMessageContainer() {
        return messageContainer;
    }

    @Override
    public final ButtonPresenter getMessageButton() {
        return messageButton;
    }

    /**
     * The SwitchBinder is exposed as a ToggleControl. Its setOnValueChanged override is what wires
     * clicks on the traffic view.
     */
    @Override
    public final ToggleControl getTrafficButton() {
        return trafficButton;
    }

    @Override
    public final TimePresenter getTime() {
        return time;
    }

    @Override
    public final ProgressBinder getTaximeterContainer() {
        return taximeterContainer;
    }

    @Override
    public final MoneyPresenter getMoney() {
        return money;
    }

    @Override
    public final TextBinder getDistance() {
        return distance;
    }

    @Override
    public final SwipeButtonPresenter getSwipeButton() {
        return swipeButton;
    }

    @Override
    public final SwipeButtonStylePresenter getSwipeButtonStyle() {
        return swipeButtonStyle;
    }

    @Override
    public final ViewBinder getSosButton() {
        return sosButton;
    }

    @Override
    public final TextBinder getNextJobLabel() {
        return nextJobLabel;
    }

    @Override
    public final PickupTimePresenter getPickupTime() {
        return pickupTime;
    }

    @Override
    public final TextPresenter getPassengerInfoContainer() {
        // The animated ProgressBinder is returned through the TextPresenter type.
        return passengerInfoContainer;
    }

    @Override
    public final void bindMap(DriverMapModel.Bindable bindable) {
        // Forwards to the map fragment found in onCreate, so calling it before then throws
        // NullPointerException.
        mapFragment.bind(bindable);
    }
}
