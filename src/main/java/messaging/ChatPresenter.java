/*
 * Shows the current job's chat and sends the driver's lines. onViewCreated wires the list to
 * state.messages and the send button, onResume starts a one-second tick that rebuilds
 * state.messages from job.messages, and send passes text to the dispatch and then ticks at once.
 * The job is fixed in the constructor and is null without a signed-in driver or current job; the
 * screen then finishes.
 */
package messaging;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.format.DateFormat;
import android.widget.EditText;

import core.ChatState;

import gg.Injector;

import java.util.Date;

import lists.ListBinder;

import mvp.Presenter;

import taxiserver.Dispatch;
import taxiserver.Job;

import views.ChatView;

/**
 * The chat of the driver's current job with its passenger: the messages from the dispatch
 * stand-in, newest at the bottom, looked at again each second. The send button sends what was
 * typed, unless it is blank, and clears the field. What the screen shows counts as seen.
 */
public class ChatPresenter<M> implements Presenter {

    public final ChatState state = new ChatState();

    private final Activity activity;
    private final ChatView view;
    private final Dispatch dispatch;
    private final Job job;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = this::tick;

    public ChatPresenter(Activity activity) {
        this.activity = activity;
        this.view = (ChatView) activity;
        Injector injector = Injector.get(activity);
        this.dispatch = injector.server.dispatch;
        this.job = injector.signedInDriver() == null ? null : dispatch.currentJob(injector.signedInDriver());
    }

    @Override
    public void onViewCreated() {
        if (job == null) {
            activity.finish();
            return;
        }
        @SuppressWarnings("unchecked")
        ListBinder<ChatView.MessageItem> list = (ListBinder<ChatView.MessageItem>) view.messageListView();
        list.setCallback(new ListBinder.Callback<ChatView.MessageItem>() {
            @Override
            public int getItemCount() {
                return state.messages.size();
            }

            @Override
            public int getItemViewType(int position) {
                // Incoming messages use view type 1 and the driver's own use 0, so the factory can
                // make a different row for each.
                return state.messages.get(position).incoming ? 1 : 0;
            }

            @Override
            public void bind(int position, ChatView.MessageItem item) {
                ChatMessage message = state.messages.get(position);
                item.message().setValue(message.text);
                // Shown in the device's time format.
                item.time().setValue(DateFormat.getTimeFormat(activity).format(new Date(message.time)));
            }
        });
        view.sendButtonView().setOnClickListener(v -> send());
    }

    @Override
    public void onResume() {
        // tick reads job, so it starts only when there is one.
        if (job != null) {
            tick();
        }
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
    }

    private void tick() {
        // Removing the pending tick first keeps send, which also calls tick, from starting a
        // second loop.
        handler.removeCallbacks(tick);
        // A change is noticed by count alone; when the counts match, the list is left as it is.
        if (job.messages.size() != state.messages.size()) {
            state.messages.clear();
            for (Dispatch.Message message : job.messages) {
                // Inserting at 0 reverses the order, so the last message sits at position 0, which
                // the scroll below brings into view.
                state.messages.add(0, new ChatMessage(message.text, message.time, message.fromPassenger));
            }
            view.messageListView().refresh();
            view.messageListView().view.scrollToPosition(0);
        }
        job.seenMessages = job.messages.size();
        handler.postDelayed(tick, 1000);
    }

    private void send() {
        EditText input = (EditText) view.messageInputView().view;
        String text = input.getText().toString().trim();
        if (text.isEmpty()) {
            return;
        }
        dispatch.say(job, text, false);
        input.setText("");
        tick();
    }
}
