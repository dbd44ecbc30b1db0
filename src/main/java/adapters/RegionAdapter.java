package adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import country.Countries;

import es.com.yellow.taxi.barcelona.conductor.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Rows of countries with their flag, name and phone code, the marked one highlighted. A search
 * keeps the countries whose phone code starts with its digits ({@link #digitsOnly}) or whose name
 * holds its text.
 */
public class RegionAdapter extends BaseAdapter {

    public boolean digitsOnly;

    /** The marked row, as a position in the full list; -1 for none. */
    public int selectedPosition = -1;

    /** The rows shown. */
    public List<Countries.Country> items;

    private final Activity activity;
    private final List<Countries.Country> all;

    public RegionAdapter(Activity activity, List<Countries.Country> regions) {
        this.activity = activity;
        this.all = regions;
        this.items = regions;
    }

    public void filter(String text) {
        String query = text.trim().toLowerCase(Locale.ROOT);
        if (query.isEmpty()) {
            items = all;
        } else {
            String digits = query.replaceAll("\\D", "");
            items = new ArrayList<>();
            for (Countries.Country country : all) {
                if (digitsOnly ? country.phoneCode.startsWith(digits)
                        : country.name.toLowerCase(Locale.ROOT).contains(query)) {
                    items.add(country);
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Countries.Country getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : activity.getLayoutInflater().inflate(R.layout.region_picker_item, parent, false);
        Countries.Country country = items.get(position);
        ((TextView) row.findViewById(R.id.region_picker_list_item_country_name))
                .setText(country.getFlag() + " " + country.name);
        ((TextView) row.findViewById(R.id.region_picker_list_item_code)).setText("+" + country.phoneCode);
        row.setActivated(selectedPosition >= 0 && selectedPosition < all.size() && all.get(selectedPosition) == country);
        return row;
    }
}
