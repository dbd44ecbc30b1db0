package profile;

import binding.TextBinder;

import recycler.ProfileItemsList;

/** The driver's profile: a page title and the rows of the driver's own data. */
public interface ProfileView {

    TextBinder getPageTitleView();

    ProfileItemsList getItemsList();

    interface ItemHolder {

        TextBinder name();
    }
}
