package tasks;

import android.os.AsyncTask;

/**
 * Runs background tasks on the shared pool, so that one slow task does not hold up the others.
 */
@SuppressWarnings("deprecation")
public final class TaskRunner {

    private TaskRunner() {
    }

    /** The name says what the task is, for whoever reads the call. */
    public static void execute(AsyncTask<Void, Void, Void> task, String name, Void[] params) {
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
    }
}
