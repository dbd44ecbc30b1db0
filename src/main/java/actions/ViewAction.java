package actions;

import channels.SelectChannelsView;

import gd.AddCreditCardContract;

import java.util.function.Consumer;

import positions.ItemPosition;

/**
 * A screen's event for its presenter, by index: 14 binds a row of the channel list, 22 tells the
 * add-card presenter that a card scan came back.
 */
public final class ViewAction implements Consumer<Object> {

    public final int index;
    public final Object first;
    public final Object second;

    public ViewAction(int index) {
        this(index, null, null);
    }

    public ViewAction(int index, Object first, Object second) {
        this.index = index;
        this.first = first;
        this.second = second;
    }

    @Override
    public void accept(Object presenter) {
        switch (index) {
            case 14:
                ((SelectChannelsView.Presenter) presenter).bindChannel(
                        ((ItemPosition) first).position, (SelectChannelsView.ChannelItemView) second);
                break;
            case 22:
                ((AddCreditCardContract.Presenter) presenter).onScanResult();
                break;
            default:
                throw new IllegalStateException("Unknown view action " + index);
        }
    }
}
