/*
 * Builds the driver's main screen and hands each widget to the rest of the app through the
 * DriverMainUi getters. onCreate inflates driver_main into the toolbar frame layout and wraps each
 * widget in a binder object. Several SlideBinder subclasses compute their collapsed and expanded Y
 * positions from the live positions of neighbouring views (the status container, the scheduled
 * container and mapTouchLayout), so their values only make sense after layout. In portrait,
 * expanding or collapsing a panel also moves mapTouchLayout, deferred through postWhenPortrait.
 * The started flag, kept by onStart and onStop, is passed to the landscape visibility animation.
 */
package com.lanviren.taxi.newdriver.view;

import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.res.ResourcesCompat;

import actions.BinderAction;

import ug.ExpandAnimations;

import mvp.BaseMvpActivity;

import binding.ProgressBinder;
import binders.SlideBinder;
import binders.SwitchBinder;
import binding.TextBinder;
import binding.ViewBinder;

import vf.SafeClickListener;

import com.lanviren.taxi.newdriver.view.map.DriverMapFragment;

import ce.TextPresenter;
import controls.ToggleControl;

import driverscreens.DriverScreenHelper;

import es.com.yellow.taxi.barcelona.conductor.R;

import events.EventBus;

import java.util.function.Consumer;

import mainscreen.MainScreenController;
import mainscreen.MainScreenModel;

import mainview.ActivityViewTask;
import mainview.DriverMainActions;
import mainview.MainActivityTask;
import mainview.PreLollipopButtonBinder;

import maps.MapProvider;

import navigation.Navigator;

import screens.ScreenHelper;

import tasks.BinderViewTask;

import ui.DriverMainUi;

import ml.ActivityLayoutHelper;

public class DriverMainActivity extends BaseMvpActivity<MainScreenController, MainScreenModel, EventBus.Subscriber> implements DriverMainUi {

	/**
	 * Looked up from the fragment manager in onCreate and used by getMapAsync, so calling
	 * getMapAsync before onCreate throws NullPointerException.
	 */
	public DriverMapFragment mapFragment;
	/**
	 * True only between onStart and onStop. Passed to ExpandAnimations in landscape.
	 */
	public boolean started;

	@Override
	public final void updateLayout() {}

	/**
	 * Each get accessor in this class returns a field assigned in onCreate, so each returns null
	 * if called before onCreate has run.
	 */
	@Override
	public final TextPresenter getProgress() {
		return progressBar;
	}

	@Override
	public final TextBinder getWorkingRadiusText() {
		return workingRadiusText;
	}

	@Override
	public final ScreenHelper getScreenHelper() {
		// Assigned in onCreate as a DriverScreenHelper.
		return screenHelper;
	}

	@Override
	public final WorkingRadiusHint getWorkingRadiusHint() {
		return workingRadiusHint;
	}

	@Override
	public final HeatmapButton getHeatmapButton() {
		return heatmapButton;
	}

	@Override
	public final DriversButton getDriversButton() {
		return driversButton;
	}

	@Override
	public final SlideBinder<View> getWorkingRadiusButton() {
		return workingRadiusButtonSlide;
	}

	@Override
	public final SlideBinder<View> getWorkingRadiusControls() {
		return workingRadiusControlsSlide;
	}

	@Override
	public final Navigator createNavigator() {
		return new Navigator(this, this, getSupportFragmentManager());
	}

	@Override
	public final TextBinder getTotalEarned() {
		return totalEarned;
	}

	@Override
	public final ViewBinder getBackToTripButton() {
		return backToTripButton;
	}

	@Override
	public final ProgressBinder getCooldownContainer() {
		return cooldownContainer;
	}

	@Override
	public final TextBinder getCooldownTime() {
		return cooldownTime;
	}

	@Override
	public final TextBinder getCooldownTitle() {
		return cooldownTitle;
	}

	@Override
	public final SlideBinder<View> getChannels() {
		return channelsSlide;
	}

	@Override
	public final void onBackPressed() {
		// From Android 12 (API 31) on, back sends the whole task to the background, so this
		// activity is not finished and keeps its state; older versions use the superclass
		// behaviour.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
			moveTaskToBack(true);
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public final SlideBinder<View> getTotalInfo() {
		return totalInfoSlide;
	}

	@Override
	public final TextBinder getTotalDuration() {
		return totalDuration;
	}

	@Override
	public final TextBinder getTotalRides() {
		return totalRides;
	}

	@Override
	public final TextBinder getTotalDistance() {
		return totalDistance;
	}

	@Override
	public final SwitchBinder<SwitchCompat> getStatusSwitch() {
		return statusSwitch;
	}

	@Override
	public final void getMapAsync(MapProvider.Callback onMapReadyCallback) {
		mapFragment.getMapAsync(onMapReadyCallback);
	}

	@Override
	public final void showMessage(String message) {
		ActivityLayoutHelper.showMessage(this, message);
	}

    @Override
    public final DriverMainActions createActions() {
        return new DriverMainActions(this);
    }

	@Override
	public final TextBinder getChannelsCount() {
		return channelsCount;
	}

	@Override
	public final TextBinder getChannelsList() {
		return channelsList;
	}

	/**
	 * Pixel size of R.dimen.margin_view, read in onCreate and used as the gap in several slide
	 * position calculations below.
	 */
	public int marginPx;
	public ViewBinder backToTripButton;

	public ProgressBinder cooldownContainer;
    public TextBinder cooldownTitle;
	public TextBinder cooldownTime;
	public SwitchBinder<SwitchCompat> statusSwitch;
	public ProgressBinder progressBar;
	public SlideBinder<View> channelsSlide;

	public TextBinder scheduledNew;

	/**
	 * Serves as the anchor for posted layout tasks, and is the view moved along Y when portrait
	 * panels expand or collapse.
	 */
	public View mapTouchLayout;
	public DriversButton driversButton;
	public HeatmapButton heatmapButton;

	public TextBinder channelsCount;

	public TextBinder channelsList;

	public WorkingRadiusHint workingRadiusHint;
	public SlideBinder<View> mapButtonsSlide;
	public TextBinder workingRadiusText;

	public SlideBinder<View> workingRadiusButtonSlide;
	public SlideBinder<View> workingRadiusControlsSlide;
	public SlideBinder<View> totalInfoSlide;
	public TextBinder totalDuration, totalRides, totalDistance, totalEarned;
	public ScheduledIndicator scheduledIndicator;
	public OfflineOrdersIndicator offlineOrdersIndicator;
	public ViewBinder workingRadiusPlus, workingRadiusMinus;

	public ViewBinder sosButton;
	public View sosRoundView;

	/**
	 * Read from R.integer.expand_animation_duration. The slide binders, the mapTouchLayout
	 * animations, the delayed hide of the working radius controls and ExpandAnimations all use it.
	 */
	public int expandAnimationDuration;

	// In portrait, runs the task on the view once the map layout has been laid out
	public static void postWhenPortrait(DriverMainActivity activity, View view, Runnable runnable) {
	    // In landscape the runnable is dropped and never runs. Posting first to mapTouchLayout and
	    // then to view queues the runnable behind the UI messages that are already pending at each
	    // step.
	    if (activity.isPortrait()) {
			activity.mapTouchLayout.post(() -> view.post(runnable));
        }
    }

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		LayoutInflater inflater = getLayoutInflater();
		// Inflated with no parent, then driver_main is inflated straight into its layout_holder,
		// so content holds the full view tree before setContentView.
		View content = inflater.inflate(R.layout.activity_side_menu_toolbar_frame, null);
		inflater.inflate(R.layout.driver_main, (ViewGroup) content.findViewById(R.id.layout_holder), true);

        setContentView(content);

        // Read before any binder is built, because every SlideBinder constructor below receives
        // it.
        expandAnimationDuration = getResources().getInteger(R.integer.expand_animation_duration);

        mapTouchLayout = findViewById(R.id.map_touch_layout);

		Toolbar toolbar = findViewById(R.id.toolbar);
		// If the layout has no toolbar view, action bar setup is skipped entirely.
		if (toolbar != null) {
			setSupportActionBar(toolbar);
			ActionBar actionBar = getSupportActionBar();
			if (actionBar != null) {
				actionBar.setDisplayShowTitleEnabled(false);
				actionBar.setElevation(getResources().getDimension(R.dimen.toolbar_elevation));
			}
		}

        ActivityLayoutHelper.runWhenLaidOut(this, new MainActivityTask(this, 2));

        progressBar = new ProgressBinder(this, R.id.toolbarProgressBar);
		screenHelper = new DriverScreenHelper(this);

        mapFragment = (DriverMapFragment) getSupportFragmentManager().findFragmentById(R.id.map_fragment);

        mapFragment.setMyLocationButton(findViewById(R.id.main_my_location));

        marginPx = getResources().getDimensionPixelSize(R.dimen.margin_view);

		View statusContainer = findViewById(R.id.main_status_container);
		// Draws the status container above its siblings, because the collapsed total info panel
		// slides partly under its bottom edge.
		statusContainer.bringToFront();
		SwitchCompat statusSwitchView = findViewById(R.id.main_status_switch);

		TextView statusTextOff = findViewById(R.id.main_status_switch_off);
		TextView statusTextOn = findViewById(R.id.main_status_switch_on);

		// The Off and On labels set the switch directly. setChecked fires the switch's change
		// listener when the state actually changes, just like a touch.
		statusTextOff.setOnClickListener((v) -> {
			statusSwitchView.setChecked(false);
		});
		statusTextOn.setOnClickListener((v) -> {
			statusSwitchView.setChecked(true);
		});

		// A true value gives the primary colour with content_on_primary text; false gives black
		// with white text. Either way it also moves the SOS button.
		this.statusSwitch = new SwitchBinder<SwitchCompat>(statusSwitchView) {
			@Override
			public final void updateView() {
				// The listener is detached while value is pushed into the switch, so an update
				// made in code is not reported back through onValueChanged as a driver toggle.
				view.setOnCheckedChangeListener(null);
				view.setChecked(value);
				view.setOnCheckedChangeListener(listener);

				int backgroundColor = value
						? ResourcesCompat.getColor(getResources(), R.color.primary_color, null)
						: ResourcesCompat.getColor(getResources(), R.color.black, null);

				int textColor = value
						? ResourcesCompat.getColor(getResources(), R.color.content_on_primary, null)
						: ResourcesCompat.getColor(getResources(), R.color.white, null);

				statusContainer.setBackgroundColor(backgroundColor);

				statusTextOff.setTextColor(textColor);
				statusTextOn.setTextColor(textColor);

				// The card is looked up on every update. If the layout lacks it, only the
				// container colour changes.
				CardView card = findViewById(R.id.main_status_container_card);
				if (card != null) {
					card.setCardBackgroundColor(backgroundColor);
				}

				// Places the SOS button above the container shown for the current status
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) sosRoundView.getLayoutParams();
				// addRule replaces the previous ABOVE anchor, so toggling does not pile up rules.
				// Checked uses the working radius button container with padding_main; unchecked
				// uses the channels container with padding_large.
				layoutParams.addRule(RelativeLayout.ABOVE,
						value ? R.id.main_working_radius_button_container : R.id.main_channels_container);

				layoutParams.bottomMargin = getResources().getDimensionPixelSize(value ? R.dimen.padding_main : R.dimen.padding_large);


				// Setting the params again makes the view re-lay out after the in-place edits.
				sosRoundView.setLayoutParams(layoutParams);
			}

			// Kept so that updateView can reattach it after a silent setChecked. It stays null
			// until setOnValueChanged runs.
			CompoundButton.OnCheckedChangeListener listener;
			@Override
			public final void setOnValueChanged(Consumer<Boolean> onValueChanged) {
				this.onValueChanged = onValueChanged;
				listener = (button, checked) -> {
						onValueChanged.accept(checked);
				};
				view.setOnCheckedChangeListener(listener);
			}
		};

        backToTripButton = new ViewBinder<>(this, R.id.main_back_to_trip_button);

		View cooldownContainerView = findViewById(R.id.main_cooldown_container);
		// Kept in a local because totalInfoSlide reads its visibility every time it computes the
		// collapsed Y.
		cooldownContainer = new ProgressBinder(cooldownContainerView);
		cooldownTitle = new TextBinder<>(this, R.id.cooldown_title);
		cooldownTime = new TextBinder<>(this, R.id.cooldown_time);

		View totalInfo = findViewById(R.id.main_total_info_container);
		totalInfoSlide = new SlideBinder<View>(totalInfo, isPortrait(), expandAnimationDuration) {
			// Example: status container bottom 300 px, panel height 100 px. Collapsed Y is 260
			// with the cooldown visible and 230 without it; expanded Y is 300 plus marginPx.
			@Override
			public final float getCollapsedY() {
				// Tucked further under the status container while the cooldown is hidden
				return statusContainer.getBottom() - (cooldownContainerView.getVisibility() == View.VISIBLE ? 0.4f : 0.7f) * view.getHeight();
			}

			@Override
			public final float getExpandedY() {
				return statusContainer.getBottom() + marginPx;
			}

			@Override
			public final void setVisible(boolean isVisible) {
				super.setVisible(isVisible);
				// When hidden, a task on the status container is posted in portrait; in landscape
				// nothing more happens.
				if (!isVisible) {
					postWhenPortrait(DriverMainActivity.this, statusContainer, new BinderViewTask(19, this, statusContainer));
				}
			}

			@Override
			public final void collapse() {
				// In landscape, collapse and expand do nothing at all, not even the superclass
				// slide. In portrait, mapTouchLayout then moves to the panel's laid-out bottom on
				// collapse and to its expanded Y on expand.
				if (isPortrait()) {
					super.collapse();
					postWhenPortrait(DriverMainActivity.this, view, () -> {
						mapTouchLayout.animate().y(view.getBottom()).setDuration(expandAnimationDuration).start();
					});
				}
			}

			@Override
			public final void expand() {
				if (isPortrait()) {
					super.expand();
					postWhenPortrait(DriverMainActivity.this, view, () -> {
						mapTouchLayout.animate().y(getExpandedY()).setDuration(expandAnimationDuration).start();
					});
				}
			}
		};
		totalDuration = new TextBinder<>(this, R.id.main_total_duration);
		totalRides = new TextBinder<>(this, R.id.main_total_rides);
		totalDistance = new TextBinder<>(this, R.id.main_total_distance);
		totalEarned = new TextBinder<>(this, R.id.main_total_earned);

		View scheduledContainer = findViewById(R.id.main_scheduled_container);
		scheduledIndicator = new ScheduledIndicator(scheduledContainer);
		scheduledNew = new TextBinder<>(this, R.id.main_scheduled_new);

		offlineOrdersIndicator = new OfflineOrdersIndicator(this);

		View channelsContainer = findViewById(R.id.main_channels_container);
		// Both positions overlap the scheduled container's top. Example: top 800 px and height 100
		// px give collapsed Y 780 and expanded Y 740, so expanding raises the panel.
		channelsSlide = new SlideBinder<View>(channelsContainer, isPortrait(), expandAnimationDuration) {
			@Override
			public final float getCollapsedY() {
				return scheduledContainer.getTop() - 0.2f * view.getHeight();
			}

			@Override
			public final float getExpandedY() {
				return scheduledContainer.getTop() - 0.6f * view.getHeight();
			}

			@Override
			public final void collapse() {
				// Same portrait-only rule as totalInfoSlide: landscape ignores collapse and
				// expand.
				if (isPortrait()) {
				    super.collapse();
					postWhenPortrait(DriverMainActivity.this, view, () -> {
						mapTouchLayout.animate().y(view.getBottom()).setDuration(expandAnimationDuration).start();
					});
				}
			}

			@Override
			public final void expand() {
				if (isPortrait()) {
					super.expand();
					postWhenPortrait(DriverMainActivity.this, view, () -> {
						mapTouchLayout.animate().y(getExpandedY()).setDuration(expandAnimationDuration).start();
					});
				}
			}
		};

		channelsCount = new TextBinder<>(this, R.id.main_channels_count);
		channelsList = new TextBinder<>(this, R.id.main_channels_list);

		workingRadiusButtonSlide = new SlideBinder<View>(this, R.id.main_working_radius_button_container, expandAnimationDuration) {

			@Override
			public final void expand() {
				super.expand();
				// After the superclass expand, a task on the scheduled container is posted in
				// portrait only.
				postWhenPortrait(DriverMainActivity.this, view, new BinderViewTask(20, this, scheduledContainer));
			}

			@Override
			public final float getCollapsedY() {
				// Portrait example: scheduled top 800 px, button height 60 px, marginPx 16 gives
				// collapsed 816 and expanded 724. Landscape measures from mapTouchLayout's bottom
				// instead, with no margin in the collapsed case.
				if (isPortrait()) {
					return scheduledContainer.getTop() + marginPx;
				} else
				    return mapTouchLayout.getBottom();
			}

			@Override
			public final float getExpandedY() {
				return (isPortrait() ? scheduledContainer.getTop() - view.getHeight() : mapTouchLayout.getBottom() - view.getHeight()) - marginPx;
			}
		};

		TextView workingRadiusButtonHint = findViewById(R.id.main_working_radius_button_hint);
		workingRadiusHint = new WorkingRadiusHint(this, workingRadiusButtonHint);

        mapButtonsSlide = new SlideBinder<View>(this, R.id.main_mapButtons_container, expandAnimationDuration) {
			@Override
			public final float getCollapsedY() {
				return scheduledContainer.getTop() + marginPx;
			}

			@Override
			public final float getExpandedY() {
				return scheduledContainer.getTop() - view.getHeight() - marginPx;
			}
		};
		// Animation is enabled only in portrait. It is set after construction because this
		// constructor takes no orientation flag.
		mapButtonsSlide.animationEnabled = isPortrait();

		View heatmapButtonView = findViewById(R.id.main_show_heatmap_button);
		this.heatmapButton = new HeatmapButton(this, heatmapButtonView);
		View driversButtonView = findViewById(R.id.main_show_drivers_button);
		this.driversButton = new DriversButton(this, driversButtonView);

        trafficButton = new SwitchBinder<View>(this, R.id.main_traffic_button) {
			@Override
			public final void setOnValueChanged(Consumer<Boolean> onValueChanged) {
				this.onValueChanged = onValueChanged;
				DriverMainActivity.this.findViewById(R.id.main_traffic_button)
						.setOnClickListener(new SafeClickListener(new BinderAction(8, this)));
			}

			// Casts view to ImageView, so any other widget type at main_traffic_button would throw
			// ClassCastException.
			@Override
			public final void updateView() {
				((ImageView) view).setImageResource(value ? R.drawable.ic_traffic_on : R.drawable.ic_traffic_off);
			}
		};

        View workingRadiusControlsContainer = findViewById(R.id.main_working_radius_controls_container);
		workingRadiusControlsSlide = new SlideBinder<View>(workingRadiusControlsContainer, isPortrait(), expandAnimationDuration) {
			// Set by expand and cleared by collapse, so a delayed hide in landscape is dropped once
			// the panel is expanded again.
			boolean expanded;

			@Override
			public final void expand() {
				super.expand();
				expanded = true;
				// In portrait a second, deferred animation moves the panel to getExpandedY once
				// layout is current. In landscape the view is just made visible, which undoes a
				// pending GONE from collapse.
				if (isPortrait()) {
					postWhenPortrait(DriverMainActivity.this, view, () -> {
						view.animate().y(getExpandedY()).setDuration(expandAnimationDuration).start();
					});
				} else {
                    view.setVisibility(View.VISIBLE);
                }
			}

			@Override
			public final float getCollapsedY() {
				// Portrait collapses to mapTouchLayout's bottom edge; landscape collapses to the
				// panel's own laid-out bottom.
				if (isPortrait()) {
					return mapTouchLayout.getBottom();
				} else {
					return view.getBottom();
				}
			}

			@Override
			public final float getExpandedY() {
                // The view's own laid-out top, so animating y here resets translationY to zero.
                return view.getTop();
			}

			@Override
			public final void collapse() {
				super.collapse();
				expanded = false;
				if (isPortrait()) {
                    // The scheduled container task is posted only while the channels container is
                    // not visible.
                    if (channelsContainer.getVisibility() != View.VISIBLE) {
						postWhenPortrait(DriverMainActivity.this, view, new BinderViewTask(18, this, scheduledContainer));
                    }
				} else {
					// The view becomes GONE only after one animation duration, so the exit
					// animation can play first, unless it was expanded again meanwhile.
					view.postDelayed(
							() -> {
								if (!expanded) view.setVisibility(View.GONE);
							},
							expandAnimationDuration
					);
				}
			}

			@Override
			public final void setVisible(boolean visible) {
				// In portrait, showing first jumps the panel to its collapsed Y with a zero-length
				// animation so it starts from there. Landscape hands visibility, along with
				// started, to ExpandAnimations.
				if (isPortrait()) {
					if (visible) {
						view.animate().y(getCollapsedY()).setDuration(0).start();
					}
					super.setVisible(visible);
				} else {
					ExpandAnimations.animateVisibility(view, visible, started, expandAnimationDuration);
				}
			}
		};
		workingRadiusText = new TextBinder<>(this, R.id.main_working_radius_text_view);

		// Below API 21 the plus and minus buttons use PreLollipopButtonBinder instead of a plain
		// ViewBinder.
		this.workingRadiusPlus = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                ? new ViewBinder<>(this, R.id.main_working_radius_plus_button)
                : new PreLollipopButtonBinder(this, this, R.id.main_working_radius_plus_button);
		this.workingRadiusMinus = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                ? new ViewBinder<>(this, R.id.main_working_radius_minus_button)
                : new PreLollipopButtonBinder(this, this, R.id.main_working_radius_minus_button);

		sosRoundView = findViewById(R.id.sos_round_view);
		this.sosButton = new ViewBinder<>(sosRoundView);

		// Landscape only: a task for the cards container is queued on mapTouchLayout.
		if (!isPortrait()) {
			View cardsContainer = findViewById(R.id.main_cards_container);
			mapTouchLayout.post(new ActivityViewTask(this, cardsContainer, 0));
        }
	}

	public SwitchBinder<View> trafficButton;

	public final boolean isPortrait() {
		// Reads the current configuration on every call, so the slide binders see the orientation
		// at the moment they compute positions.
		return getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

	@Override
	public final ToggleControl getTrafficButton() {
		return trafficButton;
	}

    @Override
    public final ViewBinder getWorkingRadiusPlus() {
        return workingRadiusPlus;
    }

    @Override
    public final ViewBinder getWorkingRadiusMinus() {
        return workingRadiusMinus;
    }

	@Override
	public final SlideBinder<View> getMapButtons() {
		return mapButtonsSlide;
	}

	@Override
	public final ScheduledIndicator getScheduledIndicator() {
		return scheduledIndicator;
	}

	@Override
	public final TextBinder getScheduledNew() {
		return scheduledNew;
	}

	@Override
	public final ViewBinder getSosButton() {
		return sosButton;
	}

	@Override
	public final ToggleControl getOfflineOrdersIndicator() {
		return offlineOrdersIndicator;
	}

	@Override
	public final void onStart() {
		super.onStart();
		started = true;
	}

	@Override
	public final void onStop() {
		super.onStop();
		started = false;
	}
}
