package od;

import binding.TextBinder;

import ce.TextPresenter;

import com.lanviren.taxi.newdriver.view.ArrowTextViewBinder;

import lists.ListBinder;

/** The profile picker as its presenter drives it. */
public interface SelectProfileView {

    /** Shows that the choice is being sent. */
    TextPresenter getProgressListener();

    /** Reads the profiles again from the presenter. */
    void refreshProfiles();

    /** A profile's row: its name, and an arrow where the row goes on. */
    interface ProfileItem {
        TextBinder getNameView();

        ArrowTextViewBinder getProfileNameBinder();
    }

    interface Callback extends mvp.Presenter {

        ListBinder.Callback<ProfileItem> getListAdapter();

        void onProfileSelected(int position);
    }
}
