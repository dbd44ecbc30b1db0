package ui;

import android.view.View;

/**
 * A view's own click, by index: 4 an avatar takes the focus, away from any field being edited.
 */
public final class ViewClickListener implements View.OnClickListener {

    public final int index;
    public final View view;

    public ViewClickListener(int index, View view) {
        this.index = index;
        this.view = view;
    }

    @Override
    public void onClick(View clicked) {
        switch (index) {
            case 4:
                view.requestFocus();
                break;
            default:
                throw new IllegalStateException("Unknown click " + index);
        }
    }
}
