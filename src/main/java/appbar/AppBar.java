package appbar;

import androidx.appcompat.app.ActionBar;

/** A screen's action bar, as the screens set it up. */
public final class AppBar {

    public final ActionBar actionBar;

    public AppBar(ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    /** Shows the navigation (up or back) button. */
    public void setHomeAsUpEnabled(boolean enabled) {
        actionBar.setDisplayHomeAsUpEnabled(enabled);
    }
}
