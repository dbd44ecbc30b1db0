/*
 * Builds the picker's rows from the country registry and serves them to the list as its ListBinder
 * callback. onViewCreated reads the marked country, hooks the search box and fills the rows. Each
 * search rebuilds state.rows and refreshes the list, and bind fills a row and makes it pick its
 * country.
 */
package md;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import binding.ViewBinder;

import ce.TextStyle;

import country.Countries;

import java.util.Locale;

import lists.ListBinder;

import me.RegionState;

import regionpicker.RegionPickerPresenter;

/**
 * Fills the country picker: the countries by name under their first letter, the one passed as
 * {@link RegionPickerPresenter#EXTRA_COUNTRY} in the label style, narrowed to those whose name or
 * phone code holds the search text. The country tapped goes back to the caller as the same extra.
 */
public class RegionListPresenter implements mvp.Presenter, ListBinder.Callback<Object> {

    private final Activity activity;
    private final RegionPicker view;

    public final RegionState state = new RegionState();

    public RegionListPresenter(Activity activity) {
        this.activity = activity;
        this.view = (RegionPicker) activity;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onViewCreated() {
        state.selected = activity.getIntent().getStringExtra(RegionPickerPresenter.EXTRA_COUNTRY);
        view.getSearchBox().changeListener = this::search;
        // The rows are filled before the callback is set, so the refresh in setCallback shows the
        // full list.
        search("");
        view.getRegionAdapter().setCallback(this);
    }

    private void search(String text) {
        state.query = text.trim().toLowerCase(Locale.ROOT);
        // Non-digits are stripped for the phone-code test, so "+34" becomes "34"; an empty query
        // matches every name.
        String digits = state.query.replaceAll("\\D", "");
        state.rows.clear();
        String letter = null;
        for (Countries.Country country : Countries.REGISTRY.list) {
            if (!country.name.toLowerCase(Locale.ROOT).contains(state.query)
                    && (digits.isEmpty() || !country.phoneCode.startsWith(digits))) {
                continue;
            }
            // A letter row is added whenever a kept country's first letter differs from the
            // previous one, so the registry's order decides how headers group.
            String first = country.name.substring(0, 1);
            if (!first.equals(letter)) {
                letter = first;
                state.rows.add(letter);
            }
            state.rows.add(country);
        }
        view.getRegionAdapter().refresh();
    }

    @Override
    public int getItemCount() {
        return state.rows.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Country rows get view type 0 and letter rows view type 1.
        return (state.rows.get(position) instanceof Countries.Country
                ? RegionPicker.ItemType.REGION : RegionPicker.ItemType.HEADER).ordinal();
    }

    @Override
    public void bind(int position, Object item) {
        Object row = state.rows.get(position);
        // The branch follows the holder the factory made for the row's view type.
        if (item instanceof RegionPicker.HeaderItem) {
            ((RegionPicker.HeaderItem) item).getHeader().setText((String) row);
            return;
        }
        Countries.Country country = (Countries.Country) row;
        RegionPicker.Item region = (RegionPicker.Item) item;
        // A flag resource id of 0 shows no image.
        region.getFlag().setValue(country.getFlagResId() == 0 ? null : country.getFlagResId());
        region.getCountryName().setText(country.getFlag() + " " + country.name);
        // With no country passed in, selected is null and every row is in the normal style.
        region.getCountryName().setTextStyle(country.shortName.equals(state.selected)
                ? TextStyle.Style.LABEL : TextStyle.Style.NORMAL);
        region.getCode().setText("+" + country.phoneCode);
        View.OnClickListener pick = v -> pick(country);
        // Holders are reused, so the listeners are set again on every bind to pick this row's
        // country.
        for (ViewBinder<?> part : new ViewBinder<?>[]{region.getFlag(), region.getCountryName(), region.getCode()}) {
            part.setOnClickListener(pick);
        }
    }

    private void pick(Countries.Country country) {
        activity.setResult(Activity.RESULT_OK, new Intent().putExtra(RegionPickerPresenter.EXTRA_COUNTRY, country.shortName));
        activity.finish();
    }
}
