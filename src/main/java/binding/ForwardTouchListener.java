package binding;

import android.view.MotionEvent;
import android.view.View;

/**
 * Passes the touches a view gets on to another view, by index: 1 to a slider under a larger
 * touch area.
 */
public final class ForwardTouchListener implements View.OnTouchListener {

    public final int index;
    public final View target;

    public ForwardTouchListener(int index, View target) {
        this.index = index;
        this.target = target;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (index) {
            case 1:
                return target.onTouchEvent(event);
            default:
                throw new IllegalStateException("Unknown touch listener " + index);
        }
    }
}
