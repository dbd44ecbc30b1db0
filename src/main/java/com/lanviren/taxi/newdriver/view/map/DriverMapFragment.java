/*
 * Turns a string style id into the PointStyle used to draw a point on the driver map. Most ids
 * fetch an icon from the inherited iconCache and pass it, together with previousStyle, to
 * createIconStyle or createCircleStyle; the circle cases also resolve fill and stroke colors from
 * resources. TEXT_MARKER instead renders a TextBubble view into a bitmap on each call. PinMarker
 * is the cache key for drawables that carry a color, so tinted and plain lookups of one drawable
 * do not share an entry.
 */
package com.lanviren.taxi.newdriver.view.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.zendara.TextBubble;

import common.taxi.client.android.presentation.BaseMapFragment;
import common.taxi.core.model.map.style.CirclePointStyle;
import common.taxi.core.model.map.style.IconKey;
import common.taxi.core.model.map.style.MapIcon;
import common.taxi.core.model.map.style.PointStyle;

import es.com.yellow.taxi.barcelona.conductor.R;

import java.util.Objects;

/**
 * Maps style ids to point styles. An unknown id throws.
 */
public class DriverMapFragment extends BaseMapFragment {

    /**
     * A Java string switch calls styleId.hashCode(), so a null id throws NullPointerException
     * before any case is tried; ids are matched exactly and case-sensitively.
     */
    public PointStyle createPointStyle(String styleId, PointStyle previousStyle) {
        switch (styleId) {
            case "MY_LOCATION":
                // iconCache is not declared here and comes from BaseMapFragment; a plain IconKey
                // holds only the drawable.
                MapIcon myOverlayPoint = iconCache.get(new IconKey(R.drawable.ic_pin_mylocation_d_a));
                int meFill = ContextCompat.getColor(getContext(), R.color.color_maps_indicator_me_fill);
                int meStroke = ContextCompat.getColor(getContext(), R.color.color_maps_indicator_me_stroke);
                // When the previous style is already a circle, it goes through createCircleStyle.
                // Otherwise a new circle style is built.
                return previousStyle instanceof CirclePointStyle
                        ? createCircleStyle(previousStyle, myOverlayPoint, meFill, meStroke)
                        : new CirclePointStyle(myOverlayPoint, meFill, meStroke);

            case "PASSENGER_LOCATION":
                MapIcon passengerOverlayPoint = iconCache.get(new IconKey(R.drawable.ic_pin_passenger_tiny_a));
                // Passenger circles use the same colors as MY_LOCATION.
                int passengerFill = ContextCompat.getColor(getContext(), R.color.color_maps_indicator_me_fill);
                int passengerStroke = ContextCompat.getColor(getContext(), R.color.color_maps_indicator_me_stroke);
                return createCircleStyle(previousStyle, passengerOverlayPoint, passengerFill, passengerStroke);

            case "FINAL_DROPOFF_LOCATION":
            // Both dropoff ids fall through to the same colored dropoff pin.
            case "REAL_DROPOFF_LOCATION":
                // STOP_WAYPOINT below uses a plain IconKey for ic_pin_middle_dropoff, while
                // MIDDLE_DROPOFF_LOCATION uses a PinMarker; PinMarker.equals rejects any object
                // that is not a PinMarker, so the colored key never matches the plain one.
                return createIconStyle(previousStyle, iconCache.get(new PinMarker(
                        R.drawable.ic_pin_dropoff, R.color.primary_color)));

            case "WAYPOINT_ORDER":
                return createIconStyle(previousStyle, iconCache.get(new IconKey(
                        R.drawable.ic_pin_check_a)));

            case "MIDDLE_DROPOFF_LOCATION":
                return createIconStyle(previousStyle, iconCache.get(new PinMarker(
                        R.drawable.ic_pin_middle_dropoff, R.color.primary_color)));

            case "PICKUP_LOCATION":
                return createIconStyle(previousStyle, iconCache.get(new PinMarker(
                        R.drawable.ic_pin_pickup, R.color.primary_color)));

            case "PICKUP_CURRENT_LOCATION":
                return createIconStyle(previousStyle, iconCache.get(new PinMarker(
                        R.drawable.ic_pin_pickup_current, R.color.primary_color)));

            case "FINAL_DROPOFF_CURRENT_LOCATION":
                return createIconStyle(previousStyle, iconCache.get(new PinMarker(
                        R.drawable.ic_pin_dropoff_current, R.color.primary_color)));

            case "MIDDLE_DROPOFF_CURRENT_LOCATION":
                return createIconStyle(previousStyle, iconCache.get(new PinMarker(
                        R.drawable.ic_pin_middle_dropoff_current, R.color.primary_color)));

            case "STOP_WAYPOINT":
                return createIconStyle(previousStyle, iconCache.get(new IconKey(
                        R.drawable.ic_pin_middle_dropoff)));

            case "DRIVER_LOCATION_ONLINE":
                return createIconStyle(previousStyle, iconCache.get(new IconKey(
                        R.drawable.ic_pin_driver_online_a)));

            case "DRIVER_LOCATION_BUSY":
                return createIconStyle(previousStyle, iconCache.get(new IconKey(
                        R.drawable.ic_pin_driver_busy_a)));

            case "DRIVER_LOCATION_WORKING_RADIUS":
                MapIcon driverOverlayPoint = iconCache.get(new IconKey(
                        R.drawable.ic_pin_mylocation_d_a));
                Context radiusContext = getContext();
                // Only this case checks the context, so a detached fragment fails here with
                // NullPointerException instead of inside ContextCompat.getColor.
                Objects.requireNonNull(radiusContext);
                int stroke = ContextCompat.getColor(radiusContext, R.color.color_maps_indicator_driver_working_radius_stroke);
                // Fill is the stroke color at about 10% opacity.
                int fill = (stroke & 0x00ffffff) | 0x1a000000;
                return previousStyle instanceof CirclePointStyle
                        ? createCircleStyle(previousStyle, driverOverlayPoint, fill, stroke)
                        : new CirclePointStyle(driverOverlayPoint, fill, stroke);
            case "TEXT_MARKER":
                // The text comes from the previous style, or is empty when there is none.
                String label = previousStyle != null ? previousStyle.text : "";
                // A new bubble and bitmap are built on every call and are not put in iconCache.
                TextBubble bubble = new TextBubble(getContext());
                bubble.setBubbleColor(ContextCompat.getColor(getContext(), R.color.primary_color));
                Context bubbleContext = getContext();
                TextView bubbleText = bubble.textView;
                if (bubbleText != null) {
                    bubbleText.setTextAppearance(bubbleContext, R.style.style_text_white_text_regular);
                }
                if (bubbleText != null) {
                    bubbleText.setText(label);
                }
                // UNSPECIFIED lets the bubble take its content size. It has to be measured and
                // laid out by hand before it can be drawn into a bitmap.
                int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                // measure must run before layout, and layout before draw; without layout the
                // container keeps a zero size and draws nothing.
                bubble.container.measure(spec, spec);
                int measuredWidth = bubble.container.getMeasuredWidth();
                int measuredHeight = bubble.container.getMeasuredHeight();
                bubble.container.layout(0, 0, measuredWidth, measuredHeight);
                // Bitmap.createBitmap throws IllegalArgumentException when the width or height is
                // zero, so the measured bubble must have a positive size.
                Bitmap bitmap = Bitmap.createBitmap(measuredWidth, measuredHeight, Bitmap.Config.ARGB_8888);
                // The bitmap starts clear so only the bubble's own pixels show on the map.
                bitmap.eraseColor(Color.TRANSPARENT);
                Canvas canvas = new Canvas(bitmap);
                bubble.container.draw(canvas);
                // The rendered bitmap is wrapped in a MapIcon directly and does not go through
                // iconCache.
                return createIconStyle(previousStyle, new MapIcon(bitmap, 0.5F, 1.0F));
            default:
                throw new IllegalArgumentException("Unknown map point style: " + styleId);
        }
    }

    /**
     * IconKey that also carries a color, so the same drawable with different colors gives
     * different keys.
     */
    public class PinMarker extends IconKey {
        /**
         * The color is kept in this field as well as passed to IconKey, so equals and hashCode can
         * read it here.
         */
        public final int color;

        /**
         * Two ints combine into one hash; for example resId 5 and color 2 give 5 * 31 + 2 = 157,
         * and large values wrap around silently under int overflow.
         */
        @Override
        public int hashCode() {
            // This uses the same fields as equals, so equal markers hash alike.
            return resId * 31 + color;
        }

        public PinMarker(int resId, int color) {
            super(resId, color);
            this.color = color;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) return true;
            // instanceof also lets subclasses of PinMarker through, and returns false for null.
            if (!(obj instanceof PinMarker)) return false;
            // The drawable must also match through IconKey's own equality.
            if (!super.equals(obj)) return false;
            PinMarker pinMarker = (PinMarker) obj;
            // The color decides last, so one drawable with two colors gives two distinct cache
            // keys.
            return color == pinMarker.color;
        }
    }
}
