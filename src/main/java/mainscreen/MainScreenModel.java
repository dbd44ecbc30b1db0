package mainscreen;

import java.util.ArrayList;
import java.util.List;

import taxiserver.Shifts;

/**
 * What the main screen shows: the driver's state on the server and the screen's own choices.
 */
public class MainScreenModel {

    public boolean online;
    public boolean receiveJobsWhenOffline;
    public boolean activeJob;
    /** Metres. */
    public int radius;
    public List<String> channels = new ArrayList<>();
    public Shifts.Totals totals = new Shifts.Totals();
    public int scheduled;
    public int newScheduled;

    public boolean heatmap;
    public boolean drivers;
    public boolean traffic;
    public boolean radiusControlsOpen;

    /** Whether the device's position is known, and its accuracy in metres. */
    public boolean located;
    public float accuracy;
}
