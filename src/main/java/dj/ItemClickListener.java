/*
 * Routes a click on the add-card screen by the index fixed at construction. Index 0 goes straight
 * to the activity's back handling, and index 1 goes to the presenter only when the activity has
 * one.
 */
package dj;

import android.view.View;

import com.lanviren.taxi.driver.view.AddCreditCardActivity;

/**
 * A click on the add-card screen, by index: 0 the toolbar's back button, 1 the country button.
 */
public final class ItemClickListener implements View.OnClickListener {

    public final AddCreditCardActivity activity;
    public final int index;

    public ItemClickListener(AddCreditCardActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        switch (index) {
            case 0:
                activity.onBackPressed();
                break;
            case 1:
                // When getPresenter yields nothing, ifPresent runs nothing, so the click is
                // dropped.
                activity.getPresenter().ifPresent(presenter -> presenter.onCountryClicked());
                break;
            default:
                // The constructor does not check the index, so any index other than 0 or 1 fails
                // only here, when clicked.
                throw new IllegalStateException("Unknown click " + index);
        }
    }
}
