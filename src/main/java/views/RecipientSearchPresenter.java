/*
 * Drives the recipient search: it fills the type picker, reruns the search whenever the query text
 * or the type changes, and serves found to the view's list as its ListModel. Each search captures
 * query and type when posted and drops itself if either moved before it runs. A picked contact
 * switches to the phone type; a tapped row opens the amount screen.
 */
package views;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.widget.EditText;

import amount.EnterAmountPresenter;

import com.lanviren.taxi.newdriver.view.DriverEnterAmountActivity;
import com.lanviren.taxi.newdriver.view.account.transfer.DriverRecipientSearchActivity;

import es.com.yellow.taxi.barcelona.conductor.R;

import gg.Injector;

import java.util.ArrayList;
import java.util.List;

import list.ListModel;

import taxiserver.Credit;
import taxiserver.Driver;

import vf.SafeClickListener;

import ze.SimpleTextWatcher;

/**
 * Finds the driver to send credit to, by the search types the server stand-in offers, as the
 * query is typed or a contact's phone number is picked; choosing a driver goes on to the amount.
 */
public class RecipientSearchPresenter implements RecipientSearchView.Callback,
        ListModel<RecipientSearchView.RecipientItem> {

    /**
     * Indexed by a search type's ordinal, so its order must follow Credit.SearchType and hold a
     * label for every constant.
     */
    private static final int[] TYPE_LABELS = {R.string.RecipientSearch_Type_Name,
            R.string.RecipientSearch_Type_Phone, R.string.RecipientSearch_Type_VehicleNumber};

    private final Activity activity;
    private final RecipientSearchView view;
    private final Injector injector;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Credit.SearchType[] types = Credit.SearchType.values();

    /**
     * Starts at the activity's default index into types; the picker is moved to it at the end of
     * onViewCreated.
     */
    private Credit.SearchType type = types[DriverRecipientSearchActivity.DEFAULT_SEARCH_TYPE];
    private String query = "";
    /**
     * Null until the first posted search runs; recipients() and getCount() read that as no list
     * yet.
     */
    private List<Driver> found;

    public RecipientSearchPresenter(Activity activity) {
        this.activity = activity;
        this.view = (RecipientSearchView) activity;
        this.injector = Injector.get(activity);
    }

    @Override
    public void onViewCreated() {
        List<String> labels = new ArrayList<>();
        for (Credit.SearchType searchType : types) {
            labels.add(activity.getString(TYPE_LABELS[searchType.ordinal()]));
        }
        view.searchTypePicker().setItems(labels);
        view.searchTypePicker().onSelected = this::onSearchTypeSelected;
        ((EditText) view.queryInput().view).addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                query = s.toString();
                search();
            }
        });
        view.contactsButtonView().setOnClickListener(new SafeClickListener(view::pickContact));
        // Runs last, once onSelected and the text watcher are in place, so the picker shows the
        // starting type.
        view.searchTypePicker().select(type.ordinal());
    }

    private void onSearchTypeSelected(Integer position) {
        // A null position leaves type, hint and results untouched.
        if (position == null) {
            return;
        }
        type = types[position];
        view.queryHintText().setValue(activity.getString(TYPE_LABELS[position]));
        view.contactsButtonView().setVisible(type == Credit.SearchType.PHONE);
        search();
    }

    @Override
    public void onContactPicked(String phoneNumber) {
        // The type is switched before the number is written, so a search the new text sets off
        // asks by PHONE.
        view.searchTypePicker().select(Credit.SearchType.PHONE.ordinal());
        view.queryInput().setValue(phoneNumber);
    }

    /** A round trip to the server; the answer to a query since changed is dropped. */
    private void search() {
        String asked = query;
        Credit.SearchType askedType = type;
        view.requestProgressView().setVisible(true);
        view.searchIconView().setVisible(false);
        handler.post(() -> {
            // Example: typing a then ab posts two searches; when the first runs, query is ab, so
            // it returns and leaves the progress showing for the second to clear.
            if (!asked.equals(query) || askedType != type) {
                return;
            }
            Driver driver = injector.signedInDriver();
            // With no signed-in driver the result is an empty list, shown as no recipients.
            found = driver == null ? new ArrayList<>() : injector.server.credit.search(driver, askedType, asked);
            view.requestProgressView().setVisible(false);
            view.searchIconView().setVisible(true);
            view.recipientsView().setVisible(!found.isEmpty());
            // A blank query after trim shows the empty prompt whatever was found; otherwise no
            // hits show the none text, and three hits pick the plural for 3 with 3 as its
            // argument.
            view.resultHintText().setValue(asked.trim().isEmpty() ? activity.getString(R.string.RecipientSearch_Result_Empty)
                    : found.isEmpty() ? activity.getString(R.string.RecipientSearch_Result_None)
                    : activity.getResources().getQuantityString(R.plurals.RecipientSearch_Result_Found, found.size(), found.size()));
            view.refreshRecipients();
        });
    }

    @Override
    public ListModel<RecipientSearchView.RecipientItem> recipients() {
        return found == null ? null : this;
    }

    @Override
    public int getCount() {
        return found == null ? 0 : found.size();
    }

    @Override
    public void bind(int position, RecipientSearchView.RecipientItem item) {
        Driver driver = found.get(position);
        item.name().setValue(injector.server.credit.name(driver));
        item.phoneNumber().setValue(driver.phone);
        item.vehicleNumber().setValue(injector.server.credit.vehicleNumber(driver));
    }

    @Override
    public void select(int position) {
        // Negative positions and an unsearched list are ignored; the amount screen gets the
        // driver's phone as recipient.
        if (found == null || position < 0) {
            return;
        }
        activity.startActivity(new Intent(activity, DriverEnterAmountActivity.class)
                .putExtra(EnterAmountPresenter.EXTRA_RECIPIENT, found.get(position).phone));
    }
}
