package recentjobs;

import binding.ProgressBinder;
import binding.TextBinder;

import control.JobsBinder;
import control.TimeBinder;

/** The driver's finished jobs, under a header for each day, or a text that there are none. */
public interface RecentJobsView {

    JobsBinder getJobsList();

    TextBinder getNoJobsText();

    /** A row's kind; the list's view type is its ordinal. */
    enum Type {
        HEADER,
        JOB
    }

    interface HeaderItem {

        TextBinder getHeaderText();
    }

    interface JobItem {

        TimeBinder getTimeView();

        TextBinder getPickupLine1View();

        TextBinder getPickupLine2View();

        TextBinder getDropoffsCountView();

        ProgressBinder getDropOffContainer();

        TextBinder getDropOffLine1View();

        TextBinder getDropOffLine2View();

        TextBinder getCostView();

        TextBinder status();

        TextBinder getDistanceDurationView();
    }
}
