/*
 * Routes a click on the user info screen to the actor call chosen by an index fixed at
 * construction.
 */
package rh;

import android.view.View;

import com.lanviren.taxi.driver.view.DriverUserInfoActivity;

/**
 * A click on the user info screen, by index: 0 the phone's country, 1 the second phone's
 * country, 2 the toolbar's right button.
 */
public final class CountryCodeAction implements View.OnClickListener {

    /**
     * Held so that the actor is looked up at click time rather than at construction.
     */
    public final DriverUserInfoActivity<?, ?, ?> activity;
    public final int index;

    public CountryCodeAction(DriverUserInfoActivity<?, ?, ?> activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        // With no actor present the click is dropped; an index outside 0 to 2 throws on the first
        // click, not at construction.
        switch (index) {
            case 0:
                activity.getActorOptional().ifPresent(actor -> actor.onCountryCodeClicked());
                break;
            case 1:
                activity.getActorOptional().ifPresent(actor -> actor.onSecondCountryCodeClicked());
                break;
            case 2:
                activity.getActorOptional().ifPresent(actor -> actor.onSaveClicked());
                break;
            default:
                throw new IllegalStateException("Unknown click " + index);
        }
    }
}
