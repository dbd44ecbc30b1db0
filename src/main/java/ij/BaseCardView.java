package ij;

import android.content.Context;
import android.widget.FrameLayout;

/** A payment card drawn as a card. */
public abstract class BaseCardView extends FrameLayout {

    /** Told of a tap on the card's cover. */
    public interface OnCoverButtonClickListener {
    }

    public OnCoverButtonClickListener coverButtonListener;

    public BaseCardView(Context context) {
        super(context);
    }

    public void setOnCoverButtonClickListener(OnCoverButtonClickListener listener) {
        coverButtonListener = listener;
    }
}
