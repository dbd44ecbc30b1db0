/*
 * Runs a progress-dialog cancel action chosen by index. Only 9 is handled: it forwards the cancel
 * to the add-card activity's presenter. Any other index throws when run.
 */
package u9;

import com.lanviren.taxi.driver.view.AddCreditCardActivity;

/** What a cancelled progress dialog does, by index: 9 tells the add-card presenter. */
public final class DialogCancelListener implements Runnable {

    public final int index;
    public final AddCreditCardActivity activity;

    public DialogCancelListener(int index, AddCreditCardActivity activity) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public void run() {
        switch (index) {
            case 9:
                // When the activity has no presenter, the Optional is empty and the cancel is
                // ignored.
                activity.getPresenter().ifPresent(presenter -> presenter.onProgressCancelled());
                break;
            default:
                throw new IllegalStateException("Unknown dialog cancel " + index);
        }
    }
}
