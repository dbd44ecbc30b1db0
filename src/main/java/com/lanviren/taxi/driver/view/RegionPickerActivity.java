/*
 * Shows a searchable list of regions taken from a freshly built Countries registry and lets the
 * user pick one. onCreate builds the adapter and list, and hooks a data set observer that reacts
 * when the adapter's item count changes. A count equal to the full list size gets a redraw plus a
 * posted task, while a smaller nonzero count scrolls to the top. selectPhoneCode reads the same
 * registry and adapter, so it relies on onCreate having run first. Back and toolbar home presses
 * are handed to the screen callback.
 */
package com.lanviren.taxi.driver.view;

import adapters.RegionAdapter;

import android.database.DataSetObserver;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListView;

import actions.HomeActions;

import appbar.AppBar;

import callbacks.BackActions;

import country.Countries;

import es.com.yellow.taxi.barcelona.conductor.R;

import fields.TextInputField;

import handlers.SearchTextHandler;

import java.util.List;
import java.util.Objects;

import listeners.RegionClickListener;

import ml.ActivityLayoutHelper;

import mvp.BaseMvpActivity;
import mvp.ScreenContract;
import mvp.ScreenController;
import mvp.ScreenModel;

import regionpicker.RegionPickerView;

import tasks.ObserverTask;

import ye.Keyboard;

public class RegionPickerActivity extends BaseMvpActivity<ScreenModel, ScreenController, RegionPickerView.Callback>
        implements RegionPickerView {

    /**
     * Size of the full list at creation; the observer compares the adapter's count with it to tell
     * the unfiltered list from a search result.
     */
    public int regionCount;

    public ListView listView;

    public DataSetObserver dataSetObserver;

    public RegionAdapter adapter;

    /**
     * Mirrors the adapter position chosen in selectPhoneCode; it is -1 when the code's region is
     * not among the adapter's items.
     */
    public int selectedIndex;

    @Override
    public void onStateUpdated(ScreenContract.State state) {
        super.onStateUpdated(state);
        // No view may hold focus, in which case there is no keyboard to hide.
        View currentFocus = getCurrentFocus();
        if (currentFocus != null) {
            Keyboard.hideKeyboard(this, currentFocus);
        }
    }

    @Override
    public void onBackPressed() {
        // Not calling super keeps the default finish from happening here; the callback decides
        // what back does.
        getCallback().ifPresent(BackActions.REGION_PICKER);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityLayoutHelper.setContentLayout(this, R.layout.region_picker);
        ActivityLayoutHelper.setupToolbar(this);
        AppBar appBar = getAppBar();
        // Throws NullPointerException at this point if no app bar was set up, rather than failing
        // later.
        Objects.requireNonNull(appBar);
        appBar.setHomeAsUpEnabled(true);
        ActivityLayoutHelper.setNavigationIcon(this, R.drawable.ic_header_close_a);
        // Keeps the keyboard closed on entry even though the screen has a search box.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // The new list also becomes the shared instance used to look up phone codes
        Countries phoneCodes = Countries.REGISTRY = new Countries();
        List<Countries.Country> regions = phoneCodes.list;
        regionCount = regions.size();
        listView = findViewById(R.id.region_picker_list);
        listView.setOnItemClickListener(new RegionClickListener(this));
        adapter = new RegionAdapter(this, regions);
        dataSetObserver = new DataSetObserver() {
            @Override
            public void onChanged() {
                // With, say, 200 regions, clearing the search brings the count back to 200 and
                // takes this branch; a filter leaving 12 takes the scroll branch, and one leaving
                // 0 does nothing.
                if (adapter.getCount() == regionCount) {
                    listView.invalidate();
                    listView.post(new ObserverTask(RegionPickerActivity.this, 24));
                } else {
                    if (adapter.getCount() > 0) {
                        listView.smoothScrollToPosition(0);
                    }
                }
            }
        };
        adapter.registerDataSetObserver(dataSetObserver);
        listView.setAdapter(adapter);
        EditText editText = findViewById(R.id.region_picker_search_box);
        new TextInputField(editText).changeListener = new SearchTextHandler(this, 26);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            getCallback().ifPresent(HomeActions.REGION_PICKER);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void selectPhoneCode(String countryCode, boolean containsDigits) {
        // Detaching the observer means the notify below causes neither the scroll nor the posted
        // task; it is attached again right after.
        adapter.unregisterDataSetObserver(dataSetObserver);
        if (adapter.digitsOnly != containsDigits) {
            adapter.digitsOnly = containsDigits;
            adapter.notifyDataSetChanged();
        }
        adapter.registerDataSetObserver(dataSetObserver);
        // A null code leaves the current selection as it is.
        if (countryCode != null) {
            Countries.Country region = Countries.REGISTRY.byCode.get(countryCode);
            // indexOf yields -1 when the region is absent from the adapter's items.
            adapter.selectedPosition = adapter.items.indexOf(region);
            selectedIndex = adapter.selectedPosition;
            listView.setSelection(selectedIndex);
        }
    }
}
