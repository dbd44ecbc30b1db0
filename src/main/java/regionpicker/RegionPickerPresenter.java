package regionpicker;

import android.app.Activity;
import android.content.Intent;

import country.Countries;

/**
 * Shows the country the caller passed as {@link #EXTRA_COUNTRY} marked; the one the driver
 * picks goes back to the caller as the same extra.
 */
public class RegionPickerPresenter implements RegionPickerView.Callback {

    /** A country's ISO code, into a picker and back out of it. */
    public static final String EXTRA_COUNTRY = "country";

    private final Activity activity;
    private final RegionPickerView view;

    public RegionPickerPresenter(Activity activity) {
        this.activity = activity;
        this.view = (RegionPickerView) activity;
    }

    @Override
    public void onViewCreated() {
        view.selectPhoneCode(activity.getIntent().getStringExtra(EXTRA_COUNTRY), false);
    }

    @Override
    public void onSearchTextChanged(String text) {
        view.selectPhoneCode(null, text.matches(".*\\d.*"));
    }

    @Override
    public void onRegionSelected(Countries.Country country) {
        activity.setResult(Activity.RESULT_OK, new Intent().putExtra(EXTRA_COUNTRY, country.shortName));
        activity.finish();
    }

    @Override
    public void onClose() {
        activity.finish();
    }
}
