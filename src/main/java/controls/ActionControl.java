package controls;

import presenter.ButtonPresenter;

/**
 * A control that does the screen's main action, such as accepting an offer.
 */
public interface ActionControl extends ButtonPresenter {
}
