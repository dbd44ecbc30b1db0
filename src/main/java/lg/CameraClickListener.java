/*
 * Handles a camera button click by index. Index 2 asks the add-card activity's presenter to start
 * a card scan through onScanClicked; any other index throws IllegalStateException.
 */
package lg;

import android.view.View;

import com.lanviren.taxi.driver.view.AddCreditCardActivity;

/** A camera button's click, by index: 2 asks the add-card presenter for a card scan. */
public final class CameraClickListener implements View.OnClickListener {

    public final int index;
    public final AddCreditCardActivity activity;

    public CameraClickListener(int index, AddCreditCardActivity activity) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (index) {
            case 2:
                // When the activity has no presenter, the click does nothing.
                activity.getPresenter().ifPresent(presenter -> presenter.onScanClicked());
                break;
            default:
                throw new IllegalStateException("Unknown camera click " + index);
        }
    }
}
