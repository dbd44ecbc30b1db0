/*
 * Fills the profile list. onViewCreated sets the driver's phone as the page title, or null with
 * nobody signed in, and registers this presenter as the list callback. The list then calls
 * getItemCount and bind. Both read Row.values(), so the rows, their order and their count come
 * from the enum alone.
 */
package profile;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import es.com.yellow.taxi.barcelona.conductor.R;

import gg.Injector;

import lists.ListBinder;

import mvp.Presenter;

import taxiserver.Driver;

import vf.SafeClickListener;

/**
 * The driver's profile: the driver's phone as the page title and a row for each part of the
 * driver's own data, each opening its screen.
 */
public class ProfilePresenter implements Presenter, ListBinder.Callback<ProfileView.ItemHolder> {

    /** The rows in the order shown, each with its name and the screen it opens. */
    public enum Row {
        /**
         * Each screen is a class-name string opened through setClassName; a name that matches no
         * declared activity fails only when its row is tapped.
         */
        USER_INFO(R.string.Profile_UserInfo, "com.lanviren.taxi.driver.view.DriverUserInfoActivity"),
        CAR(R.string.Profile_Car, "com.lanviren.taxi.driver.view.DriverCarActivity"),
        DOCUMENTS(R.string.Profile_Documents, "com.lanviren.taxi.driver.view.DriverDocumentsActivity"),
        WORK_PROFILE(R.string.Profile_WorkProfile, "com.lanviren.taxi.driver.view.DriverWorkProfileActivity"),
        PAYOUT(R.string.Profile_Payout, "com.lanviren.taxi.driver.view.DriverPayoutActivity"),
        WALLET(R.string.Profile_Wallet, "com.lanviren.taxi.newdriver.view.DriverWalletActivity"),
        CREDIT(R.string.Profile_Credit, "com.lanviren.taxi.newdriver.view.account.DriverCreditInfoActivity"),
        SUBSCRIPTION(R.string.Profile_Subscription, "com.lanviren.taxi.newdriver.view.DriverSubscriptionDetailsActivity"),
        RECENT_JOBS(R.string.Profile_RecentJobs, "com.lanviren.taxi.newdriver.view.DriverRecentJobsActivity"),
        PROFILE_DELETION(R.string.Profile_Deletion, "com.lanviren.taxi.android.presentation.profiledeletion.ProfileDeletionConfirmationActivity");

        /**
         * A string resource id, resolved to text in bind.
         */
        public final int label;
        public final String screen;

        Row(int label, String screen) {
            this.label = label;
            this.screen = screen;
        }
    }

    private final Activity activity;
    private final ProfileView view;

    public ProfilePresenter(Activity activity) {
        this.activity = activity;
        this.view = (ProfileView) activity;
    }

    @Override
    public void onViewCreated() {
        Driver driver = Injector.get(activity).signedInDriver();
        view.getPageTitleView().setValue(driver == null ? null : driver.phone);
        view.getItemsList().setCallback(this);
    }

    @Override
    public int getItemCount() {
        // One row per enum constant, so adding a constant adds a row with no other change.
        return Row.values().length;
    }

    @Override
    public void bind(int position, ProfileView.ItemHolder item) {
        // The position indexes the constants in declaration order, e.g. position 0 is USER_INFO
        // and 9 is PROFILE_DELETION.
        Row row = Row.values()[position];
        // The holder is then cast to RecyclerView.ViewHolder to reach its itemView, so every
        // ItemHolder the list supplies must also be a ViewHolder. The listener is set again on
        // each bind because views are reused.
        item.name().setValue(activity.getString(row.label));
        ((RecyclerView.ViewHolder) item).itemView.setOnClickListener(new SafeClickListener(
                () -> activity.startActivity(new Intent().setClassName(activity, row.screen))));
    }
}
