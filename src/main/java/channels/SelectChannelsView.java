package channels;

import binders.SwitchBinder;

import binding.TextBinder;
import binding.ViewBinder;

/**
 * The list of order channels, each with a switch for whether the driver takes its orders.
 */
public interface SelectChannelsView {

    void refreshChannels();

    void updateChannel(int position);

    ViewBinder confirmButton();

    interface ChannelItemView {

        SwitchBinder<?> selectedSwitch();

        TextBinder title();
    }

    interface Presenter extends mvp.Presenter {

        ChannelList channels();

        void bindChannel(int position, ChannelItemView item);
    }
}
