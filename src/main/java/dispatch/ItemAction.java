/*
 * Defers a list item's click as a Runnable: run chooses by index, casts target to the contact
 * screen and hands position to its presenter through withPresenter.
 */
package dispatch;

import com.lanviren.taxi.newdriver.view.DriverGetInTouchActivity;

/** An item's click, by index: 2 hands the contact screen's item position to its presenter. */
public final class ItemAction implements Runnable {

    public final Object target;
    public final int position;
    public final int index;

    public ItemAction(Object target, int position, int index) {
        this.target = target;
        this.position = position;
        this.index = index;
    }

    @Override
    public void run() {
        switch (index) {
            case 2:
                ((DriverGetInTouchActivity) target).withPresenter(presenter -> presenter.onItemClicked(position));
                break;
            default:
                // Any other index fails at once rather than being ignored.
                throw new IllegalStateException("Unknown item action " + index);
        }
    }
}
