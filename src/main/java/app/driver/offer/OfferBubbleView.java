/*
 * Binds the offer bubble's child views once from a root layout and wires their touch input to
 * three optional callbacks that the owner sets after construction. The constructor looks up each
 * view under the offer container, except the touch expander and reject icon, which it finds under
 * the root. It then styles the container outline, the pickup and dropoff icons, the slider colour
 * and the reject background, and installs the listeners. Taps on the slider, the reject icon or
 * the container read the matching callback field at event time. setTextOrHide pairs a text update
 * with showing or hiding a view. SlopTapListener turns a container touch into a tap while still
 * feeding the slider.
 */
package app.driver.offer;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanviren.taxi.newdriver.widget.SlideToActionView;
import com.lanviren.taxi.newdriver.widget.TimeLine;

import androidx.core.content.ContextCompat;

import es.com.yellow.taxi.barcelona.conductor.R;

import app.bubble.BubbleUpdater;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import o0.e0_2;
import app.ui.ViewActions;
import app.touch.TouchExpander;
import app.insets.InsetsListener;
import app.outline.OutlineUtils;
import app.icons.IconProvider;

public final class OfferBubbleView {
    public final BubbleUpdater bubbleUpdater;
    public final SlideToActionView acceptSlider;
    public final View acceptTouchExpander;
    public final ViewGroup offerContainer;
    public final TextView arrivalDistanceText;
    public final TextView arrivalTimeText;
    public final TextView channelNameText;
    public final TextView costText;
    public final TextView costTypeText;
    public final TextView outOfRadiusText;
    public final TextView pickupText;
    public final TextView stopText;
    public final TextView notesText;
    public final TextView dropoffText;
    public final TextView priceMultiplierText;
    public final ImageView priceMultiplierIcon;
    public final TimeLine timeline;
    public final ViewGroup pickupContainer;
    public final ViewGroup stopContainer;
    public final ViewGroup dropoffContainer;
    public final ViewGroup notesContainer;
    public final ViewGroup waypointsContainer;
    /**
     * These callbacks start as null and the constructor never assigns them. Each handler reads its
     * field when the event fires instead of capturing it, so a callback may be set or replaced at
     * any time after construction. A null callback is ignored.
     */
    public Function0<Unit> onBubbleTap;
    public Function0<Unit> onAccept;
    public Function0<Unit> onReject;

    public OfferBubbleView(ViewGroup rootView) {
        Intrinsics.checkNotNullParameter(rootView, "rootView");

        // Each required lookup is followed by a Kotlin null check that throws NullPointerException
        // naming the lookup. A layout missing any of these ids therefore fails here, in the
        // constructor, rather than on first use.
        View offerContainer = rootView.findViewById(R.id.bubble_offer_container);
        Intrinsics.checkNotNullExpressionValue(offerContainer, "rootView.findViewById(R.id.bubble_offer_container)");
        this.offerContainer = (ViewGroup) offerContainer;

        View arrivalTime = this.offerContainer.findViewById(R.id.bubble_estimation_arrival_time);
        Intrinsics.checkNotNullExpressionValue(arrivalTime, "offerContainerView.findV\u2026_estimation_arrival_time)");
        this.arrivalTimeText = (TextView) arrivalTime;

        View arrivalDistance = this.offerContainer.findViewById(R.id.bubble_estimation_arrival_distance);
        Intrinsics.checkNotNullExpressionValue(arrivalDistance, "offerContainerView.findV\u2026imation_arrival_distance)");
        this.arrivalDistanceText = (TextView) arrivalDistance;

        ImageView priceMultiplierIcon = this.offerContainer.findViewById(R.id.bubble_price_multiplier_icon);
        Intrinsics.checkNotNullExpressionValue(priceMultiplierIcon, "offerContainerView.findV\u2026le_price_multiplier_icon)");
        this.priceMultiplierIcon = (ImageView) priceMultiplierIcon;

        View priceMultiplierText = this.offerContainer.findViewById(R.id.bubble_price_multiplier);
        Intrinsics.checkNotNullExpressionValue(priceMultiplierText, "offerContainerView.findV\u2026.bubble_price_multiplier)");
        this.priceMultiplierText = (TextView) priceMultiplierText;

        View channelNameText = this.offerContainer.findViewById(R.id.bubble_channel_name);
        Intrinsics.checkNotNullExpressionValue(channelNameText, "offerContainerView.findV\u2026R.id.bubble_channel_name)");
        this.channelNameText = (TextView) channelNameText;

        View costTypeText = this.offerContainer.findViewById(R.id.bubble_cost_type);
        Intrinsics.checkNotNullExpressionValue(costTypeText, "offerContainerView.findV\u2026Id(R.id.bubble_cost_type)");
        this.costTypeText = (TextView) costTypeText;

        View costText = this.offerContainer.findViewById(R.id.bubble_cost);
        Intrinsics.checkNotNullExpressionValue(costText, "offerContainerView.findViewById(R.id.bubble_cost)");
        this.costText = (TextView) costText;

        View timeline = this.offerContainer.findViewById(R.id.bubble_timeline);
        Intrinsics.checkNotNullExpressionValue(timeline, "offerContainerView.findV\u2026yId(R.id.bubble_timeline)");
        this.timeline = (TimeLine) timeline;

        View waypointsContainerView = this.offerContainer.findViewById(R.id.bubble_waypoints_container);
        Intrinsics.checkNotNullExpressionValue(waypointsContainerView, "offerContainerView.findV\u2026bble_waypoints_container)");
        this.waypointsContainer = (ViewGroup) waypointsContainerView;

        View pickupContainerView = this.offerContainer.findViewById(R.id.bubble_pickup_container);
        Intrinsics.checkNotNullExpressionValue(pickupContainerView, "offerContainerView.findV\u2026.bubble_pickup_container)");
        this.pickupContainer = (ViewGroup) pickupContainerView;

        View pickupText = this.offerContainer.findViewById(R.id.bubble_pickup_text);
        Intrinsics.checkNotNullExpressionValue(pickupText, "offerContainerView.findV\u2026(R.id.bubble_pickup_text)");
        this.pickupText = (TextView) pickupText;

        View stopContainerView = this.offerContainer.findViewById(R.id.bubble_stop_container);
        Intrinsics.checkNotNullExpressionValue(stopContainerView, "offerContainerView.findV\u2026id.bubble_stop_container)");
        this.stopContainer = (ViewGroup) stopContainerView;

        View stopText = this.offerContainer.findViewById(R.id.bubble_stop_text);
        Intrinsics.checkNotNullExpressionValue(stopText, "offerContainerView.findV\u2026Id(R.id.bubble_stop_text)");
        this.stopText = (TextView) stopText;

        View dropoffContainerView = this.offerContainer.findViewById(R.id.bubble_dropoff_container);
        Intrinsics.checkNotNullExpressionValue(dropoffContainerView, "offerContainerView.findV\u2026bubble_dropoff_container)");
        this.dropoffContainer = (ViewGroup) dropoffContainerView;

        View dropoffText = this.offerContainer.findViewById(R.id.bubble_dropoff_text);
        Intrinsics.checkNotNullExpressionValue(dropoffText, "offerContainerView.findV\u2026R.id.bubble_dropoff_text)");
        this.dropoffText = (TextView) dropoffText;

        View notesContainerView = this.offerContainer.findViewById(R.id.bubble_notes_container);
        Intrinsics.checkNotNullExpressionValue(notesContainerView, "offerContainerView.findV\u2026d.bubble_notes_container)");
        this.notesContainer = (ViewGroup) notesContainerView;

        View notesText = this.offerContainer.findViewById(R.id.bubble_notes_text);
        Intrinsics.checkNotNullExpressionValue(notesText, "offerContainerView.findV\u2026d(R.id.bubble_notes_text)");
        this.notesText = (TextView) notesText;

        View outOfRadiusText = this.offerContainer.findViewById(R.id.bubble_out_of_working_radius_text);
        Intrinsics.checkNotNullExpressionValue(outOfRadiusText, "offerContainerView.findV\u2026t_of_working_radius_text)");
        this.outOfRadiusText = (TextView) outOfRadiusText;

        View acceptSlider = this.offerContainer.findViewById(R.id.bubble_accept);
        Intrinsics.checkNotNullExpressionValue(acceptSlider, "offerContainerView.findV\u2026wById(R.id.bubble_accept)");
        this.acceptSlider = (SlideToActionView) acceptSlider;

        // The touch expander and the reject icon are looked up under rootView rather than
        // offerContainer, so they may sit outside the rounded, clipped container.
        View acceptTouchExpander = rootView.findViewById(R.id.bubble_accept_touch_expander);
        Intrinsics.checkNotNullExpressionValue(acceptTouchExpander, "rootView.findViewById(R.\u2026le_accept_touch_expander)");
        this.acceptTouchExpander = acceptTouchExpander;

        View rejectView = rootView.findViewById(R.id.bubble_reject);
        Intrinsics.checkNotNullExpressionValue(rejectView, "rootView.findViewById(R.id.bubble_reject)");
        ImageView rejectIcon = (ImageView) rejectView;

        this.bubbleUpdater = new BubbleUpdater(27, this);

        // Clicks on the slider map to onAccept. Returning Unit.INSTANCE only satisfies the
        // Function0 contract.
        ViewActions.setOnClick(this.acceptSlider, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                Function0<Unit> onAccept = OfferBubbleView.this.onAccept;
                if (onAccept != null) {
                    onAccept.invoke();
                }
                return Unit.INSTANCE;
            }
        });

        ViewActions.setOnClick(rejectIcon, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                Function0<Unit> onReject = OfferBubbleView.this.onReject;
                if (onReject != null) {
                    onReject.invoke();
                }
                return Unit.INSTANCE;
            }
        });

        Context context = this.offerContainer.getContext();

        // View.setOutlineProvider exists only from API 21. On older devices the container keeps
        // its rectangular shape.
        if (Build.VERSION.SDK_INT >= 21) {
            Intrinsics.checkNotNullExpressionValue(context, "context");
            this.offerContainer.setOutlineProvider(new RoundedOutlineProvider(context));
            OutlineUtils.clipToOutline(this.offerContainer);
        }

        // These two lookups have no null check. A missing id surfaces as a NullPointerException on
        // setImageDrawable instead.
        ImageView pickupIcon = this.offerContainer.findViewById(R.id.bubble_pickup_icon);
        ImageView dropoffIcon = this.offerContainer.findViewById(R.id.bubble_dropoff_icon);
        pickupIcon.setImageDrawable(IconProvider.resolve(IconProvider.IconType.A, context));
        dropoffIcon.setImageDrawable(IconProvider.resolve(IconProvider.IconType.B, context));

        this.acceptSlider.setColor(ContextCompat.getColor(context, R.color.driver_newJob_toolbar));

        // The reject icon gets its own oval GradientDrawable filled with accent_negative, so it
        // draws as a coloured circle stretched to the icon's bounds.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(ContextCompat.getColor(context, R.color.accent_negative));
        rejectIcon.setBackground(drawable);

        // The insets listener is attached only on API 29 and above. On earlier versions the slider
        // gets no such listener.
        if (Build.VERSION.SDK_INT >= 29) {
            e0_2.w(
                    rootView, new InsetsListener(16, rootView, this.acceptSlider));
        }

        this.acceptTouchExpander.setOnTouchListener(new TouchExpander(3, this));

        // The slop threshold is R.dimen.size_S converted to whole pixels by getDimensionPixelSize,
        // so it scales with screen density. The listener feeds every container touch to the accept
        // slider while watching for a tap.
        this.offerContainer.setOnTouchListener(new SlopTapListener(
                context.getResources().getDimensionPixelSize(R.dimen.size_S),
                this.acceptSlider,
                new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        Function0<Unit> onBubbleTap = OfferBubbleView.this.onBubbleTap;
                        if (onBubbleTap != null) {
                            onBubbleTap.invoke();
                        }
                        return Unit.INSTANCE;
                    }
                }));
    }

    /**
     * Sets the text, then shows targetView (VISIBLE, 0) when s is non-null or hides it with GONE
     * (8) so it takes no layout space. For example, setTextOrHide(notesText, null, notesContainer)
     * clears the text and collapses the notes row. An empty string counts as present and stays
     * visible.
     */
    public static void setTextOrHide(TextView targetTextView, String s, View targetView) {
        targetTextView.setText(s);
        targetView.setVisibility((s != null) ? 0 : 8);
    }

    /**
     * Reports a tap when the pointer stays within the slop distance; every event is
     * also forwarded to the target view.
     */
    public static final class SlopTapListener implements View.OnTouchListener {
        /**
         * Declared as View although the constructor takes a SlideToActionView. Only onTouchEvent
         * is ever called on it.
         */
        public final View target;
        public final int touchSlop;
        public final Function0<Unit> onTap;
        /**
         * moved, downX and downY are per-gesture state reset on each ACTION_DOWN, so one listener
         * instance tracks one gesture at a time.
         */
        public boolean moved;
        public float downX;
        public float downY;

        public SlopTapListener(int touchSlop, SlideToActionView target, Function0<Unit> onTap) {
            this.touchSlop = touchSlop;
            this.target = target;
            this.onTap = onTap;
        }

        @Override
        public final boolean onTouch(View view, MotionEvent motionEvent) {
            Intrinsics.checkNotNullParameter(view, "v");
            Intrinsics.checkNotNullParameter(motionEvent, "event");

            // getAction() is compared whole, so only these three actions change state.
            // ACTION_CANCEL and pointer actions are only forwarded to the target.
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    this.moved = false;
                    this.downX = motionEvent.getX();
                    this.downY = motionEvent.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    float distanceX = Math.abs(motionEvent.getX() - this.downX);
                    float distanceY = Math.abs(motionEvent.getY() - this.downY);
                    // Movement uses the larger axis distance, not the diagonal one. With a 24 px
                    // slop, a drag of 10 px across and 30 px down gives max 30 > 24 and cancels
                    // the tap. A drag of 20 px on both axes, about 28 px diagonally, still counts
                    // as a tap. Once set, moved stays true until the next ACTION_DOWN.
                    if (Math.max(distanceY, distanceX) > this.touchSlop) {
                        this.moved = true;
                    }
                    break;
                // The tap fires on release only if no move event exceeded the slop. It runs before
                // the release is forwarded to the target.
                case MotionEvent.ACTION_UP:
                    if (!this.moved) {
                        this.onTap.invoke();
                    }
                    break;
            }

            // Every event is forwarded and the listener always returns true, so the container
            // consumes the whole gesture and the slider sees the same stream even when a tap
            // fires. The event's coordinates stay relative to the container and are not translated
            // into the target's frame.
            this.target.onTouchEvent(motionEvent);
            return true;
        }
    }
}
