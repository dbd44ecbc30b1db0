/*
 * Serves an address list by passing each request to the presenter of the activity it was given.
 * Indexes 2 to 5 all take the same path. Any other index throws when the list first asks for
 * addresses or passed stops.
 */
package driverjobs;

import android.app.Activity;

import addresslist.AddressListAdapter;

import java.util.List;

import mvp.BaseMvpActivity;

/**
 * Gives an address list its addresses from the screen's presenter, by index: 2 the offer, 3 the
 * trip, 4 a finished job, 5 a scheduled job.
 */
public final class AddressItemListener implements AddressListAdapter.Source {

    public final int index;
    public final Activity activity;

    public AddressItemListener(int index, Activity activity) {
        this.index = index;
        this.activity = activity;
    }

    private AddressListAdapter.Source presenter() {
        switch (index) {
            case 2:
            case 3:
            case 4:
            case 5:
                // The activity must be a BaseMvpActivity whose presenter is an
                // AddressListAdapter.Source, or a cast throws. With no presenter yet, this gives
                // null.
                return (AddressListAdapter.Source) ((BaseMvpActivity<?, ?, ?>) activity).getPresenter().orElse(null);
            default:
                throw new IllegalStateException("Unknown address list " + index);
        }
    }

    @Override
    public List<String> getAddresses() {
        AddressListAdapter.Source presenter = presenter();
        // Without a presenter the list gets null addresses and zero passed stops.
        return presenter == null ? null : presenter.getAddresses();
    }

    @Override
    public int getPassed() {
        AddressListAdapter.Source presenter = presenter();
        return presenter == null ? 0 : presenter.getPassed();
    }
}
