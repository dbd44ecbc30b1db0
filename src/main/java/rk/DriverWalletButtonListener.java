/*
 * Handles a wallet toolbar button chosen by an index fixed at construction: back goes through the
 * activity's own back handling, and Add goes to the wallet callback.
 */
package rk;

import com.lanviren.taxi.newdriver.view.DriverWalletActivity;

/** A wallet toolbar button, by index: 0 back, 1 Add. */
public final class DriverWalletButtonListener implements Runnable {

    public final DriverWalletActivity<?, ?, ?> activity;
    public final int index;

    public DriverWalletButtonListener(DriverWalletActivity<?, ?, ?> activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void run() {
        switch (index) {
            case 0:
                activity.onBackPressed();
                break;
            case 1:
                activity.withCallback(callback -> callback.onAddClicked());
                break;
            // Any other index throws when the button is pressed.
            default:
                throw new IllegalStateException("Unknown wallet button " + index);
        }
    }
}
