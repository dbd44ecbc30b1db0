/*
 * On click, tells the sign-in presenter, if there is one, that the sign-in button was pressed.
 */
package login;

import android.view.View;

import auth.AuthView;

import com.lanviren.taxi.driver.view.AuthActivity;

/**
 * A click on a button of the sign-in screen; the index tells which button.
 */
public class ButtonClickAction implements View.OnClickListener {

    private final AuthActivity activity;
    private final int index;

    public ButtonClickAction(AuthActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        // Index 1 is the only button handled; any other index throws IllegalStateException at
        // click time, not at construction.
        switch (index) {
            case 1:
                activity.getPresenter().ifPresent(AuthView.Listener::onSignInClicked);
                break;
            default:
                throw new IllegalStateException("No button click " + index);
        }
    }
}
