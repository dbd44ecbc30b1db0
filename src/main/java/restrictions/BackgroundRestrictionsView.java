package restrictions;

import binding.ProgressBinder;
import binding.TextBinder;
import binding.ViewBinder;

import com.lanviren.taxi.newdriver.view.BackgroundRestrictionHelper;

import lists.ListBinder;

/** The settings of the device that stop the app in the background, and the way to lift them. */
public interface BackgroundRestrictionsView {

    BackgroundRestrictionHelper restrictionHelper();

    ViewBinder okButton();

    ViewBinder skipForevermoreButton();

    ListBinder restrictionList();

    TextBinder summary();

    ProgressBinder title();

    /** One restriction's row. */
    interface Item {

        TextBinder name();
    }
}
