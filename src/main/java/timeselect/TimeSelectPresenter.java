/*
 * Shows a grid of pickup times for the signed-in driver's current job and turns a tapped tile into
 * either a pickup time sent through Dispatch or a jump to the typed-time screen. The constructor
 * looks the job up once. onViewCreated closes the screen unless that job is on its way to pickup,
 * then gives the grid a callback whose tiles come from TimeSelectState. Every tap finishes the
 * screen, whatever it chose.
 */
package timeselect;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import driverviews.TimeSelectView;

import es.com.yellow.taxi.barcelona.conductor.R;

import gg.Injector;

import lists.ListBinder;

import ml.ActivityLayoutHelper;

import mvp.Presenter;

import taxiserver.Dispatch;
import taxiserver.DispatchServer;
import taxiserver.Job;

/**
 * Offers the times the driver can be at the pickup of the current job; a tile picked is sent to
 * the dispatch stand-in, and the last tile opens the screen for typing a time.
 */
public class TimeSelectPresenter implements Presenter {

    /**
     * The typed-time screen is named by a class-name string, so a wrong name goes unnoticed until
     * the last tile is tapped.
     */
    static final String TIME_INPUT = "com.lanviren.taxi.driver.view.DriverTimeInputActivity";

    public final TimeSelectState state = new TimeSelectState();

    private final Activity activity;
    private final TimeSelectView view;
    private final Dispatch dispatch;
    private final Job job;

    public TimeSelectPresenter(Activity activity) {
        this.activity = activity;
        this.view = (TimeSelectView) activity;
        Injector injector = Injector.get(activity);
        this.dispatch = injector.server.dispatch;
        // With no signed-in driver the job stays null, and onViewCreated then finishes the screen
        // before the grid is set up.
        this.job = injector.signedInDriver() == null ? null : dispatch.currentJob(injector.signedInDriver());
    }

    @Override
    public void onViewCreated() {
        // Times are only offered while the job's step is TO_PICKUP; any other step, or no job,
        // closes the screen at once.
        if (job == null || job.step != Job.Step.TO_PICKUP) {
            activity.finish();
            return;
        }
        @SuppressWarnings("unchecked")
        ListBinder<TimeSelectView.TimeItem> grid = (ListBinder<TimeSelectView.TimeItem>) view.timeGridView();
        grid.setCallback(new ListBinder.Callback<TimeSelectView.TimeItem>() {
            @Override
            public int getItemCount() {
                // There is one tile per offered minute plus a trailing "other" tile: with eight
                // values the grid has nine tiles, positions 0 to 7 being times and 8 the "other"
                // tile.
                return state.minutes.length + 1;
            }

            @Override
            public void bind(int position, TimeSelectView.TimeItem item) {
                // Only the last position is the "other" tile, so the check comes before indexing
                // minutes, which would overflow at that position.
                boolean other = position == state.minutes.length;
                item.title().setValue(other ? "…" : String.valueOf(state.minutes[position]));
                item.subtitle().setValue(activity.getString(other ? R.string.TimeSelect_Other : R.string.TimeSelect_Minutes));
                ((RecyclerView.ViewHolder) item).itemView.setOnClickListener(v -> pick(position));
            }
        });
    }

    /**
     * The activity is finished on every path, including after a refusal, where the message is
     * shown first.
     */
    private void pick(int position) {
        if (position == state.minutes.length) {
            activity.startActivity(new Intent().setClassName(activity, TIME_INPUT));
        } else {
            try {
                dispatch.setPickupTime(job, state.minutes[position]);
            } catch (DispatchServer.Refused e) {
                // A refused time is not retried; the driver sees the refusal message and the
                // screen still closes.
                ActivityLayoutHelper.showMessage(activity, activity.getString(R.string.Trip_Refused));
            }
        }
        activity.finish();
    }
}
