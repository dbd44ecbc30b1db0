/*
 * Maps marker style names to marker icons, overriding a subset of BaseMarkerStyles and passing
 * every other name back to the base class. applyStyle switches on the style string. Most
 * recognised names pick a pin drawable and attach it through withIcon. Two names wrap the pin with
 * a coloured circle, and TEXT_MARKER renders the marker title into a bitmap bubble. The context
 * used comes from the base class.
 */
package map.marker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

import app.zendara.TextBubble;

import es.com.yellow.taxi.barcelona.conductor.R;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

import map.google.BitmapIcon;
import map.google.MarkerOptions;
import map.google.WorkingRadiusIcon;

import map.styles.BaseMarkerStyles;

public final class MapMarkerStyles extends BaseMarkerStyles {
    /**
     * Always true. Its only use here is being passed to each new WorkingRadiusIcon through
     * supportsLabels().
     */
    public final boolean supportsLabels = true;

    /**
     * Java requires super(context) to run first, so a null context reaches the base constructor
     * before this check.
     */
    public MapMarkerStyles(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    @Override
    public final MarkerOptions applyStyle(String style, MarkerOptions options) {
        BitmapIcon icon;
        Intrinsics.checkNotNullParameter(style, "style");

        Context context = this.context;
        // The switch dispatches on String.hashCode and then confirms with equals. A different
        // string that shares one of these hashes still falls back to super.applyStyle. A new style
        // name needs both a case hash and the equals check.
        switch (style.hashCode()) {
            case -1771876840:
                if (!style.equals("PICKUP_LOCATION")) {
                    return super.applyStyle(style, options);
                }
                // createLargePin serves the pickup, final, middle and real dropoff names and their
                // current variants. createPin serves CURRENT_DROPOFF_LOCATION, the driver and
                // passenger names and NEXT_PICKUP_LOCATION.
                icon = BaseMarkerStyles.createLargePin(R.drawable.ic_pin_pickup);
                break;
            case -1252415686:
                if (!style.equals("CURRENT_DROPOFF_LOCATION")) {
                    return super.applyStyle(style, options);
                }
                icon = BaseMarkerStyles.createPin(R.drawable.ic_pin_current_dropoff);
                break;
            case -492583462:
                if (style.equals("PASSENGER_LOCATION")) {
                    // Returns at once instead of breaking, so this pin goes through withCircle
                    // with the indicator fill and stroke colours rather than through the withIcon
                    // call at the end.
                    return withCircle(
                            options,
                            BaseMarkerStyles.createPin(R.drawable.ic_pin_passenger_tiny_a),
                            ContextCompat.getColor(context, R.color.color_maps_indicator_me_fill),
                            ContextCompat.getColor(context, R.color.color_maps_indicator_me_stroke)
                    );
                }
                return super.applyStyle(style, options);
            case -392743677:
                if (!style.equals("FINAL_DROPOFF_CURRENT_LOCATION")) {
                    return super.applyStyle(style, options);
                }
                icon = BaseMarkerStyles.createLargePin(R.drawable.ic_pin_dropoff_current);
                break;
            case -389117044:
                if (style.equals("TEXT_MARKER")) {
                    // The bubble text is the options' title. Null options or a null title give an
                    // empty string.
                    String text = (options != null) ? options.title : null;
                    if (text == null) {
                        text = "";
                    }

                    TextBubble bubble = new TextBubble(context);
                    bubble.setBubbleColor(ContextCompat.getColor(context, R.color.primary_color));

                    TextView textView = bubble.textView;
                    // textView may be null. In that case the bubble is still rendered, with
                    // neither the text style nor the text applied.
                    if (textView != null) {
                        textView.setTextAppearance(context, R.style.style_text_white_text_regular);
                    }

                    if (textView != null) {
                        textView.setText(text);
                    }

                    // An UNSPECIFIED spec lets the container measure at its natural size, which
                    // becomes both its layout bounds and the exact bitmap size. The view is never
                    // attached to a window, so measure and layout must both run before draw.
                    int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                    ViewGroup container = bubble.container;
                    container.measure(spec, spec);
                    int w = container.getMeasuredWidth();
                    int h = container.getMeasuredHeight();
                    container.layout(0, 0, w, h);

                    // ARGB_8888 keeps per-pixel alpha. Clearing to transparent keeps the area
                    // outside the bubble shape see-through on the map.
                    Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                    bitmap.eraseColor(Color.TRANSPARENT);

                    Canvas canvas = new Canvas(bitmap);
                    container.draw(canvas);

                    icon = new BitmapIcon(bitmap, 0);
                    break;
                }
                return super.applyStyle(style, options);
            case -313622307:
                if (!style.equals("FINAL_DROPOFF_LOCATION")) {
                    return super.applyStyle(style, options);
                }
                icon = BaseMarkerStyles.createLargePin(R.drawable.ic_pin_dropoff);
                break;
            case -53435778:
                if (!style.equals("MIDDLE_DROPOFF_LOCATION")) {
                    return super.applyStyle(style, options);
                }
                icon = BaseMarkerStyles.createLargePin(R.drawable.ic_pin_middle_dropoff);
                break;
            case 567949363:
                if (style.equals("DRIVER_LOCATION_WORKING_RADIUS")) {
                    BitmapIcon pin = BaseMarkerStyles.createPin(R.drawable.ic_pin_mylocation_d_a);

                    Objects.requireNonNull(context);
                    int strokeColor =
                            ContextCompat.getColor(
                                    context,
                                    R.color.color_maps_indicator_driver_working_radius_stroke
                            );

                    // An alpha of 26 out of 255 is about 10% opacity. For example, a stroke of
                    // 0xFF2196F3 yields a fill of 0x1A2196F3: the same colour with only the alpha
                    // byte replaced.
                    int alpha = 26;
                    int fillColor = ColorUtils.setAlphaComponent(strokeColor, alpha);

                    // Options that are already a WorkingRadiusIcon are restyled through
                    // withCircle. Any other options, including null, are replaced by a new
                    // WorkingRadiusIcon built from the pin and colours, so none of their fields
                    // carry over.
                    return (options instanceof WorkingRadiusIcon)
                            ? (WorkingRadiusIcon) withCircle(
                                    options,
                                    pin,
                                    fillColor,
                                    strokeColor
                            )
                            : new WorkingRadiusIcon(pin, fillColor, strokeColor, supportsLabels());
                }
                return super.applyStyle(style, options);
            case 911513406:
                if (!style.equals("PICKUP_CURRENT_LOCATION")) {
                    return super.applyStyle(style, options);
                }
                icon = BaseMarkerStyles.createLargePin(R.drawable.ic_pin_pickup_current);
                break;
            case 1149498476:
                if (!style.equals("DRIVER_LOCATION_BUSY")) {
                    return super.applyStyle(style, options);
                }
                icon = BaseMarkerStyles.createPin(R.drawable.ic_pin_driver_busy_a);
                break;
            case 1226933254:
                if (!style.equals("DRIVER_LOCATION_ONLINE")) {
                    return super.applyStyle(style, options);
                }
                icon = BaseMarkerStyles.createPin(R.drawable.ic_pin_driver_online_a);
                break;
            case 1470292172:
                if (!style.equals("NEXT_PICKUP_LOCATION")) {
                    return super.applyStyle(style, options);
                }
                icon = BaseMarkerStyles.createPin(R.drawable.ic_pin_next_pickup);
                break;
            case 1735533988:
                if (!style.equals("MIDDLE_DROPOFF_CURRENT_LOCATION")) {
                    return super.applyStyle(style, options);
                }
                icon = BaseMarkerStyles.createLargePin(R.drawable.ic_pin_middle_dropoff_current);
                break;
            case 1903006101:
                if (!style.equals("REAL_DROPOFF_LOCATION")) {
                    return super.applyStyle(style, options);
                }
                // REAL_DROPOFF_LOCATION shares the ic_pin_dropoff drawable with
                // FINAL_DROPOFF_LOCATION.
                icon = BaseMarkerStyles.createLargePin(R.drawable.ic_pin_dropoff);
                break;
            default:
                return super.applyStyle(style, options);
        }

        // Only cases that break after setting icon reach this line. They pass the original
        // options, which may be null, to withIcon.
        return BaseMarkerStyles.withIcon(options, icon);
    }

    @Override
    public final boolean supportsLabels() {
        return this.supportsLabels;
    }
}
