/*
 * On click, tells the sign-in presenter, if there is one, that the country code was tapped.
 */
package login;

import android.view.View;

import auth.AuthView;

import com.lanviren.taxi.driver.view.AuthActivity;

/**
 * A click on a view of the sign-in screen; the index tells which view.
 */
public class ViewClickAction implements View.OnClickListener {

    private final AuthActivity activity;
    private final int index;

    public ViewClickAction(AuthActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        // Index 0 is the only view handled; any other index throws IllegalStateException at click
        // time, not at construction.
        switch (index) {
            case 0:
                activity.getPresenter().ifPresent(AuthView.Listener::onCountryCodeClicked);
                break;
            default:
                throw new IllegalStateException("No view click " + index);
        }
    }
}
