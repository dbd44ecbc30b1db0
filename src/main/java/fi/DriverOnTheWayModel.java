package fi;

import taxiserver.Job;

/**
 * What the trip screen shows: the driver's current job, the one queued after it, and the step
 * the screen last showed.
 */
public class DriverOnTheWayModel {

    /** Null once the driver has no active job. */
    public Job job;
    public Job next;
    public Job.Step shownStep;
    public boolean traffic;
}
