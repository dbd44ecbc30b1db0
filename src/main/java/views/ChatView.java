package views;

import android.widget.TextView;

import binding.EditTextBinder;
import binding.TextBinder;
import binding.TextValue;
import binding.ViewBinder;

import lists.ListBinder;

/**
 * A chat: its messages, newest at the bottom, the field to type one and the send button.
 */
public interface ChatView {

    ViewBinder<?> sendButtonView();

    ListBinder<?> messageListView();

    EditTextBinder messageInputView();

    /** A message row; view type 1 is the other side's. */
    interface MessageItem {

        TextValue time();

        TextBinder<TextView> message();
    }
}
