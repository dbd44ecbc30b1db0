package bh;

import maps.MapProvider;

import taxiserver.Dispatch;
import taxiserver.Driver;
import taxiserver.Job;

/**
 * The job screens' map: the driver and the job's stops.
 */
public interface DriverMapModel {

    /** Gets the map once it can be drawn on, and keeps it. */
    interface Bindable {
        void bind(MapProvider map);
    }

    /**
     * Shows the driver and the job's stops from {@code next} on, that one as the driver's next
     * and in view; the stops before it are taken off. A {@code next} of -1 shows every stop, the
     * pickup in view.
     */
    static void showJob(MapProvider map, Driver driver, Job job, int next) {
        if (driver.latitude != 0 || driver.longitude != 0) {
            map.showPoint(MapProvider.MY_LOCATION, "MY_LOCATION", driver.latitude, driver.longitude, 0);
        }
        int last = job.stops.size() - 1;
        for (int i = 0; i <= last; i++) {
            if (i < next) {
                map.removePoint("stop:" + i);
                continue;
            }
            Dispatch.Stop stop = job.stops.get(i);
            String kind = i == 0 ? "PICKUP" : i == last ? "FINAL_DROPOFF" : "MIDDLE_DROPOFF";
            map.showPoint("stop:" + i, kind + (i == next ? "_CURRENT_LOCATION" : "_LOCATION"),
                    stop.latitude, stop.longitude, 0);
        }
        Dispatch.Stop shown = job.stops.get(Math.max(next, 0));
        map.moveCamera(shown.latitude, shown.longitude);
    }
}
