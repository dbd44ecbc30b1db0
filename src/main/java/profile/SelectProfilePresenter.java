/*
 * Lists the driver's work profiles and switches to the one chosen. The list is fetched once in the
 * constructor and kept for the screen's life. onViewCreated asks the view to refresh, and the view
 * gets this presenter back through getListAdapter for the count and binding. Choosing a row posts
 * the server call, then opens the main screen in a fresh task and finishes.
 */
package profile;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import es.com.yellow.taxi.barcelona.conductor.R;

import gg.Injector;

import java.util.List;

import lists.ListBinder;

import mvp.BaseMvpActivity;

import od.SelectProfileView;

import taxiserver.Driver;
import taxiserver.Profiles;

/**
 * The profiles companies have of the driver; an arrow marks the one the driver works as now.
 * The one chosen is the driver's from now on, and the main screen opens.
 */
public class SelectProfilePresenter implements SelectProfileView.Callback, ListBinder.Callback<SelectProfileView.ProfileItem> {

    static final String MAIN = "com.lanviren.taxi.newdriver.view.DriverMainActivity";

    private final BaseMvpActivity<?, ?, ?> activity;
    private final SelectProfileView view;
    private final Injector injector;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Driver driver;
    private final List<Profiles.WorkProfile> profiles;

    public SelectProfilePresenter(Activity activity) {
        this.activity = (BaseMvpActivity<?, ?, ?>) activity;
        this.view = (SelectProfileView) activity;
        this.injector = Injector.get(activity);
        // bind and onProfileSelected use the driver with no null check, so this screen needs a
        // driver to be signed in.
        this.driver = injector.signedInDriver();
        // Fetched once, so a profile added on the server later appears only when the screen is
        // created again.
        this.profiles = injector.server.profiles.profiles(driver);
    }

    @Override
    public void onViewCreated() {
        view.refreshProfiles();
    }

    @Override
    public ListBinder.Callback<SelectProfileView.ProfileItem> getListAdapter() {
        return this;
    }

    @Override
    public int getItemCount() {
        return profiles.size();
    }

    @Override
    public void bind(int position, SelectProfileView.ProfileItem item) {
        Profiles.WorkProfile profile = profiles.get(position);
        item.getNameView().setText(activity.getString(R.string.SelectProfile_Item, profile.company.name, profile.name));
        // The arrow marks each profile whose company id equals the driver's company, so two
        // profiles of that company would both be marked.
        item.getProfileNameBinder().setVisible(profile.company.id.equals(driver.company));
    }

    @Override
    public void onProfileSelected(int position) {
        view.getProgressListener().setVisible(true);
        // The choice is a round trip to the server: the screen waits for the answer.
        handler.post(() -> {
            // The post may run after the screen is destroyed; then the choice is not sent.
            if (activity.isDestroyed()) {
                return;
            }
            injector.server.profiles.selectProfile(driver, profiles.get(position));
            view.getProgressListener().setVisible(false);
            // NEW_TASK with CLEAR_TASK drops the back stack, so Back from the main screen does not
            // return here.
            activity.startActivity(new Intent().setClassName(activity, MAIN)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            activity.finish();
        });
    }

    @Override
    public void onDestroy() {
        // Removes a pending choice, so nothing is sent or opened after the screen is gone.
        handler.removeCallbacksAndMessages(null);
    }
}
