package tasks;

import com.lanviren.taxi.driver.view.RegionPickerActivity;

/**
 * Work a screen posts when its list's data changed; the index tells which.
 */
public class ObserverTask implements Runnable {

    private final RegionPickerActivity activity;
    private final int index;

    public ObserverTask(RegionPickerActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void run() {
        switch (index) {
            case 24:
                // The full list is back: the marked country is shown again.
                activity.listView.setSelection(activity.selectedIndex);
                break;
            default:
                throw new IllegalStateException("No observer task " + index);
        }
    }
}
