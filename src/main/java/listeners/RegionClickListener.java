/*
 * Hands the country at the tapped row to the picker's callback; without a callback the tap does
 * nothing.
 */
package listeners;

import android.view.View;
import android.widget.AdapterView;

import com.lanviren.taxi.driver.view.RegionPickerActivity;

/**
 * A tap on a row of the country list picks its country.
 */
public class RegionClickListener implements AdapterView.OnItemClickListener {

    private final RegionPickerActivity activity;

    public RegionClickListener(RegionPickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is used directly as an index into the activity's adapter.
        activity.getCallback().ifPresent(callback -> callback.onRegionSelected(activity.adapter.getItem(position)));
    }
}
