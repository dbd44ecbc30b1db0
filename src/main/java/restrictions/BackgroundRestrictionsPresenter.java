package restrictions;

import android.app.Activity;

import com.lanviren.taxi.newdriver.view.BackgroundRestrictionHelper;
import com.lanviren.taxi.newdriver.view.BackgroundRestrictionHelper.Restriction;

import es.com.yellow.taxi.barcelona.conductor.R;

import java.util.ArrayList;
import java.util.List;

import lists.ListBinder;

import mvp.Presenter;

import vf.SafeClickListener;

/**
 * Lists the restrictions the platform puts on the app each time the screen comes to the front.
 * OK opens the settings that lift the first of them, or closes the screen when there are none;
 * "skip forever" keeps the choice and closes, and a screen started after that closes at once.
 */
public class BackgroundRestrictionsPresenter implements Presenter.Factory<BackgroundRestrictionsView> {

    private final Activity activity;
    private final BackgroundRestrictionsView view;

    private List<Restriction> restrictions = new ArrayList<>();

    public BackgroundRestrictionsPresenter(Activity activity) {
        this.activity = activity;
        this.view = (BackgroundRestrictionsView) activity;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onViewCreated() {
        BackgroundRestrictionHelper helper = view.restrictionHelper();
        if (helper.isSkipped()) {
            activity.finish();
            return;
        }
        view.restrictionList().setCallback(new ListBinder.Callback<BackgroundRestrictionsView.Item>() {
            @Override
            public int getItemCount() {
                return restrictions.size();
            }

            @Override
            public void bind(int position, BackgroundRestrictionsView.Item item) {
                item.name().setValue(activity.getString(restrictions.get(position).name));
            }
        });
        view.okButton().setOnClickListener(new SafeClickListener(() -> {
            if (restrictions.isEmpty()) {
                activity.finish();
            } else {
                helper.openSettings(restrictions.get(0));
            }
        }));
        view.skipForevermoreButton().setOnClickListener(new SafeClickListener(() -> {
            helper.skipForever();
            activity.finish();
        }));
    }

    @Override
    public void onResume() {
        restrictions = view.restrictionHelper().restrictions();
        boolean any = !restrictions.isEmpty();
        view.title().setText(any
                ? activity.getResources().getQuantityString(R.plurals.BackgroundRestrictions_Count,
                        restrictions.size(), restrictions.size())
                : activity.getString(R.string.BackgroundRestrictions_None));
        view.summary().setVisible(any);
        view.skipForevermoreButton().setVisible(any);
        view.restrictionList().refresh();
    }
}
