/*
 * Checks that setting a bubble's colour stores it in the bubble drawable, makes that drawable the
 * container's background, and pads the container by the mask layer's padding so the text sits
 * inside the shape.
 */
package app.zendara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.graphics.Color;
import android.graphics.Rect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TextBubbleTest {

    @Test
    public void bubbleColorFillsTheBackgroundAndMaskPaddingHoldsTheText() {
        TextBubble bubble = new TextBubble(RuntimeEnvironment.getApplication());
        assertNotNull(bubble.textView);

        bubble.setBubbleColor(Color.RED);

        assertEquals(Color.RED, bubble.bubbleDrawable.color);
        assertSame(bubble.bubbleDrawable, bubble.container.getBackground());
        Rect padding = new Rect();
        // getPadding fills the passed Rect; its left and bottom are compared against the
        // container.
        bubble.bubbleDrawable.maskLayer.getPadding(padding);
        assertEquals(padding.left, bubble.container.getPaddingLeft());
        assertEquals(padding.bottom, bubble.container.getPaddingBottom());
    }
}
