package rb;

import binding.TextBinder;
import binding.ViewBinder;

import com.lanviren.taxi.newdriver.view.TurnOnIconView;

/** A full-screen prompt to turn something on: icon, title, message and two buttons. */
public interface TurnOnView {

    ViewBinder getPositiveButton();

    TextBinder getTitleView();

    TextBinder getMessageView();

    ViewBinder getNegativeButton();

    TurnOnIconView getIconView();
}
