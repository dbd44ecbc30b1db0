package com.lanviren.taxi.driver.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import java.util.ArrayList;
import java.util.List;

/**
 * An EditText that tells its listeners when its selection (or cursor) moves.
 */
public class EditTextSelectable extends AppCompatEditText {

    /** Told the new selection's start and end. */
    public interface SelectionListener {
        void onSelectionChanged(int start, int end);
    }

    /** Told only where the new selection starts. */
    public interface OnSelectionChangedListener extends SelectionListener {
        void onSelectionChanged(int selection);

        @Override
        default void onSelectionChanged(int start, int end) {
            onSelectionChanged(start);
        }
    }

    public final List<SelectionListener> selectionListeners = new ArrayList<>();

    public EditTextSelectable(Context context) {
        super(context);
    }

    public EditTextSelectable(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // The EditText's constructor sets its text, and so its selection, before this class's
        // fields exist.
        if (selectionListeners != null) {
            for (SelectionListener listener : new ArrayList<>(selectionListeners)) {
                listener.onSelectionChanged(selStart, selEnd);
            }
        }
    }
}
