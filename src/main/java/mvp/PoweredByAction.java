/*
 * Routes a footer click to a presenter action chosen by index. Index 5 treats the target as the
 * contact screen and calls its powered-by handler, but only if a presenter is attached.
 */
package mvp;

import android.view.View;

import com.lanviren.taxi.newdriver.view.DriverGetInTouchActivity;

/** A footer's click, by index: 5 is the contact screen's powered-by footer. */
public final class PoweredByAction implements View.OnClickListener {

    public final int index;
    public final Object target;

    public PoweredByAction(int index, Object target) {
        this.index = index;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        switch (index) {
            case 5:
                ((DriverGetInTouchActivity) target).withPresenter(getintouch.View.Presenter::onPoweredByClicked);
                break;
            default:
                // A wrong index is not caught when the listener is built. It fails only when the
                // footer is tapped.
                throw new IllegalStateException("Unknown footer action " + index);
        }
    }
}
