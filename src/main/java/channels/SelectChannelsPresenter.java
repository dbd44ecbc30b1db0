/*
 * Builds one channel list from the server's channels and the signed-in driver's channels. Each
 * row's switch writes its flag into that shared list, and confirm sends the chosen names to the
 * server and finishes the activity. The activity must implement SelectChannelsView.
 */
package channels;

import android.app.Activity;

import gg.Injector;

import taxiserver.Driver;
import taxiserver.Shifts;

/**
 * Shows the channels the server serves with the driver's choice; OK saves the choice on the
 * server and closes.
 */
public class SelectChannelsPresenter implements SelectChannelsView.Presenter {

    private final Activity activity;
    private final SelectChannelsView view;
    private final Shifts shifts;
    private final Driver driver;
    private final ChannelList channels;

    public SelectChannelsPresenter(Activity activity) {
        this.activity = activity;
        // Throws ClassCastException when the activity does not implement SelectChannelsView.
        this.view = (SelectChannelsView) activity;
        Injector injector = Injector.get(activity);
        this.shifts = injector.server.shifts;
        this.driver = injector.signedInDriver();
        this.channels = new ChannelList(shifts.channels(), driver.channels);
    }

    @Override
    public void onViewCreated() {
        view.confirmButton().setOnClickListener(v -> {
            // The chosen names are read at click time, so they carry every switch change made
            // since the screen opened.
            shifts.setChannels(driver, channels.chosenNames());
            activity.finish();
        });
        view.refreshChannels();
    }

    @Override
    public ChannelList channels() {
        return channels;
    }

    @Override
    public void bindChannel(int position, SelectChannelsView.ChannelItemView item) {
        item.title().setText(channels.names.get(position));
        // The switch gets this position's listener before its value. When the switch has a button,
        // SwitchBinder.updateView takes the listener off while it sets the checked state, so
        // binding a reused row changes no flag.
        item.selectedSwitch().setOnValueChanged(chosen -> channels.chosen[position] = chosen);
        item.selectedSwitch().setValue(channels.chosen[position]);
    }
}
