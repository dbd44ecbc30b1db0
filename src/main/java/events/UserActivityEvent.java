package events;

import driverjobs.ScheduledJobView;

import java.util.function.Consumer;

/**
 * Tells a screen's presenter that the driver touched the screen, by index: 10 the scheduled job.
 */
public final class UserActivityEvent implements Consumer<Object> {

    public final int index;

    public UserActivityEvent(int index) {
        this.index = index;
    }

    @Override
    public void accept(Object presenter) {
        switch (index) {
            case 10:
                ((ScheduledJobView.Presenter) presenter).onUserActivity();
                break;
            default:
                throw new IllegalStateException("Unknown event " + index);
        }
    }
}
