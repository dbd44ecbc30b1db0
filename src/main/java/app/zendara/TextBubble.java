/*
 * Wraps an inflated bubble layout whose container has a BubbleDrawable as its background and whose
 * text view shows the label. The constructor builds the drawable, inflates the layout, starts the
 * bubble in white and styles the text. setBubbleColor changes the fill and keeps the container's
 * padding equal to the bubble mask's padding.
 */
package app.zendara;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import es.com.yellow.taxi.barcelona.conductor.R;

/**
 * A text view inside a colored bubble background.
 */
public final class TextBubble {
    public final BubbleDrawable bubbleDrawable;
    public final ViewGroup container;
    public final TextView textView;

    public TextBubble(Context context) {
        bubbleDrawable = new BubbleDrawable(context);
        // Inflated without a parent, so the root's layout params are not applied here.
        container = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.amu_text_bubble, null);

        // The text view is looked up under the first child and may be null, in which case the
        // styling below is skipped.
        textView = container.getChildAt(0).findViewById(R.id.amu_text);
        setBubbleColor(Color.WHITE);
        if (textView != null) {
            textView.setTextAppearance(context, R.style.amu_Bubble_TextAppearance_Dark);
        }
    }

    public final void setBubbleColor(int color) {
        bubbleDrawable.color = color;
        container.setBackgroundDrawable(bubbleDrawable);
        if (bubbleDrawable != null) {
            Rect padding = new Rect();
            // Copying the mask's padding keeps the text inside the bubble's inner area.
            bubbleDrawable.getPadding(padding);
            container.setPadding(padding.left, padding.top, padding.right, padding.bottom);
        } else {
            container.setPadding(0,0,0,0);
        }
    }

}
