package com.lanviren.taxi.driver.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatTextView;

import car.CarOption;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import labels.CarOptionLabels;

/**
 * Shows the options checked in its {@link #selection}, or {@link #emptyText} in
 * {@link #emptyTextColor} when none is; a tap lets the user check and uncheck them, and OK hands
 * the checked ones to the selected listener.
 */
public class MultiSpinner extends AppCompatTextView {

    public Selection<CarOption> selection;
    public String emptyText;
    public int emptyTextColor;

    private final int textColor;
    private String[] labels = new String[0];
    private Consumer<List<CarOption>> selectedListener;

    public MultiSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        textColor = getCurrentTextColor();
        setOnClickListener(v -> showChoices());
    }

    /** The items, which of them are checked, and their labels. */
    public final class Selection<T extends CarOption> {
        public final T[] items;
        public final boolean[] checked;
        public final CarOptionLabels labels;

        public Selection(T[] items, boolean[] checked, CarOptionLabels labels) {
            this.items = items;
            this.checked = checked;
            this.labels = labels;
        }

        public List<T> checkedItems() {
            List<T> list = new ArrayList<>();
            for (int i = 0; i < items.length; i++) {
                if (checked[i]) {
                    list.add(items[i]);
                }
            }
            return list;
        }
    }

    public void setSelectedListener(Consumer<List<CarOption>> listener) {
        selectedListener = listener;
    }

    /** Reads the items' labels again from the selection. */
    public void updateItems() {
        labels = new String[selection.items.length];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = selection.labels.get(selection.items[i]);
        }
    }

    /** Shows the checked items' labels, or the empty text. */
    public void updateText() {
        List<String> checked = new ArrayList<>();
        for (int i = 0; i < labels.length; i++) {
            if (selection.checked[i]) {
                checked.add(labels[i]);
            }
        }
        setText(checked.isEmpty() ? emptyText : String.join(", ", checked));
        setTextColor(checked.isEmpty() ? emptyTextColor : textColor);
    }

    private void showChoices() {
        if (selection == null || !isEnabled()) {
            return;
        }
        boolean[] checked = selection.checked.clone();
        new AlertDialog.Builder(getContext())
                .setMultiChoiceItems(labels, checked, (dialog, which, isChecked) -> checked[which] = isChecked)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    System.arraycopy(checked, 0, selection.checked, 0, checked.length);
                    updateText();
                    if (selectedListener != null) {
                        selectedListener.accept(selection.checkedItems());
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
