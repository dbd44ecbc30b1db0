package registration;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import gg.Injector;

import java.util.List;

import lists.ListBinder;

import mvp.BaseMvpActivity;

import nd.SelectCompanyView;

import taxiserver.Driver;
import taxiserver.Profiles;

/**
 * The companies the server stand-in serves. The one chosen is the driver's from now on; a new
 * driver who has now given all it asks for is registered and sees so, one who has not goes back
 * to the documents the company asks for.
 */
public class SelectCompanyPresenter implements SelectCompanyView.Callback, ListBinder.Callback<SelectCompanyView.CompanyItem> {

    static final String DOCUMENTS = "com.lanviren.taxi.driver.view.DriverDocumentsActivity";
    static final String COMPLETED = "com.lanviren.taxi.newdriver.view.DriverRegistrationCompletedActivity";

    private final BaseMvpActivity<?, ?, ?> activity;
    private final SelectCompanyView view;
    private final Injector injector;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Profiles.Company> companies;

    public SelectCompanyPresenter(Activity activity) {
        this.activity = (BaseMvpActivity<?, ?, ?>) activity;
        this.view = (SelectCompanyView) activity;
        this.injector = Injector.get(activity);
        this.companies = injector.server.profiles.companies();
    }

    @Override
    public void onViewCreated() {
        view.refreshCompanies();
    }

    @Override
    public ListBinder.Callback<SelectCompanyView.CompanyItem> getListAdapter() {
        return this;
    }

    @Override
    public int getItemCount() {
        return companies.size();
    }

    @Override
    public void bind(int position, SelectCompanyView.CompanyItem item) {
        item.getNameView().setText(companies.get(position).name);
    }

    @Override
    public void onCompanySelected(int position) {
        Driver driver = injector.signedInDriver();
        boolean registering = driver.state == Driver.State.NEW;
        view.getProgressListener().setVisible(true);
        // The choice is a round trip to the server: the screen waits for the answer.
        handler.post(() -> {
            if (activity.isDestroyed()) {
                return;
            }
            boolean registered = injector.server.profiles.chooseCompany(driver, companies.get(position));
            view.getProgressListener().setVisible(false);
            if (!registered) {
                activity.startActivity(new Intent().setClassName(activity, DOCUMENTS));
            } else if (registering) {
                activity.startActivity(new Intent().setClassName(activity, COMPLETED)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            }
            activity.finish();
        });
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
    }
}
